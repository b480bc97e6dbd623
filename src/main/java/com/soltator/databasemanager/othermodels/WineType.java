/*
 * Gives each wine type a fixed integer code, UNKNOWN 0 through SPARKLING 3. The code is stored
 * apart from the ordinal, so reordering the constants keeps the codes.
 */
package com.soltator.databasemanager.othermodels;

public enum WineType {
    UNKNOWN(0), RED(1), WHITE(2), SPARKLING(3);

    private final int number;

    WineType(int number) {
        this.number = number;
    }

    public int number() {
        return number;
    }
}
