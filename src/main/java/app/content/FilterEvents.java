package app.content;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import filters.FilterSection;
import filters.FilterSource;

// Bus events of the explore filters: which part changed and the search as it now stands.
public final class FilterEvents {

    public static class SearchUpdated {
        public final FilterSection section;
        public final WineExplorerSearch search;

        public SearchUpdated(FilterSection section, WineExplorerSearch search) {
            this.section = section;
            this.search = search;
        }
    }

    public static class FilterChanged {
        public final FilterSource source;
        public final WineExplorerSearch search;

        public FilterChanged(FilterSource source, WineExplorerSearch search) {
            this.source = source;
            this.search = search;
        }
    }
}
