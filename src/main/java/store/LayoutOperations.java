/*
 * Reads and saves layouts and default values in the shared case store, each keyed by a prefix plus
 * the request's path or action name.
 */
package store;

import model.DefaultValuesData;
import model.LayoutData;
import requests.CaseLayout;
import requests.DefaultValues;

public class LayoutOperations {

    public static class GetLayout extends CaseOperations.Operation {
        public GetLayout(CaseLayout request) {
            // The prefixes keep the two kinds apart, so a path and an action name with the same
            // text, such as edit, map to layout/edit and defaults/edit.
            super("layout/" + request.path, null);
        }
    }

    public static class SaveLayout extends CaseOperations.Operation {
        public SaveLayout(CaseLayout request, LayoutData layout) {
            super("layout/" + request.path, layout);
        }
    }

    public static class GetDefaultValues extends CaseOperations.Operation {
        public GetDefaultValues(DefaultValues request) {
            super("defaults/" + request.actionName, null);
        }
    }

    public static class SaveDefaultValues extends CaseOperations.Operation {
        public SaveDefaultValues(DefaultValues request, DefaultValuesData values) {
            super("defaults/" + request.actionName, values);
        }
    }
}
