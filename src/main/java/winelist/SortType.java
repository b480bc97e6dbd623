package winelist;

// The saved sort is an ordinal: add new types at the end
public enum SortType {
    DATE("Date"), RATING("Rating"), NAME("Name");

    public final String trackingName;

    SortType(String trackingName) {
        this.trackingName = trackingName;
    }
}
