package app.sortfilter.types;

public enum FilterType {
    GRAPE
}
