package app.enums;

// A tab of the taste profile search; plural names it in analytics.
public enum Facet2 {
    STYLE("Styles"), GRAPE("Grapes"), REGION("Regions");

    public final String plural;

    Facet2(String plural) {
        this.plural = plural;
    }
}
