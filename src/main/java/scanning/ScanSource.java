package scanning;

// What a label photo is taken for
public enum ScanSource {
    SINGLE, WINE_LIST, QUICK_COMPARE
}
