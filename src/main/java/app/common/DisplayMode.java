package app.common;

// How much of an order's status a row shows.
public enum DisplayMode {
    SHORT, FULL
}
