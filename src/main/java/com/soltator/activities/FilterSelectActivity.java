package com.soltator.activities;

// Picks values of one search filter; an option may open its children.
public class FilterSelectActivity extends InfoScreenActivity {

    public static class FilterOption {
        public String label;
        public Object filter;
        public Object children;
    }

    public static class SelectCallback extends FilterOption {
        public String name;
    }
}
