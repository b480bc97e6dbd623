/*
 * Keeps the sections in the order they were added, together with each one's adapter, and
 * shownSections builds the wrapper's list from them. Adding the FEED section also stores its
 * adapter as feedAdapter, cast to FeedAdapter.
 */
package adapters;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import activityfeed.FeedAdapter;

/**
 * The home feed: the sections listed in sections, in that order, each shown by its adapter.
 */
public class HomeFeedAdapter extends WrapperAdapter {
    public final List<Section> sections = new ArrayList<>();
    public final Map<Section, BaseAdapter2> adapters = new EnumMap<>(Section.class);
    public FeedAdapter feedAdapter;

    public enum Section {
        ONBOARDING, FEED
    }

    public synchronized void addSection(Section section, BaseAdapter2 adapter) {
        sections.add(section);
        // A section added twice appears twice in sections but keeps only the last adapter, which
        // then fills both places.
        adapters.put(section, adapter);
        if (section == Section.FEED) {
            feedAdapter = (FeedAdapter) adapter;
        }
    }

    @Override
    public synchronized List<BaseAdapter2> shownSections() {
        List<BaseAdapter2> shown = new ArrayList<>();
        for (Section section : sections) {
            shown.add(adapters.get(section));
        }
        return shown;
    }
}
