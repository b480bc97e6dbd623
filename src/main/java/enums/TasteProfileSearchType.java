package enums;

public enum TasteProfileSearchType {
    REGION("Region"), GRAPE("Grape"), WINE_STYLE("Wine style");

    // The category name used in tracking.
    public final String singular;

    TasteProfileSearchType(String singular) {
        this.singular = singular;
    }
}
