package app.scanning;

public enum ScanSource { SINGLE, WINE_LIST }
