package app.helpers;

public class WineClubQuery {
    // No filter: Retrofit leaves a null query parameter out, so every available club is listed
    public static final String DEFAULT_FILTER = null;
}
