/*
 * Immutable pair of floats; create is a static shortcut for the constructor.
 */
package com.soltator.models;

public class PairF {
    public final float first;
    public final float second;

    public PairF(float first, float second) {
        this.first = first;
        this.second = second;
    }

    public static PairF create(float first, float second) {
        return new PairF(first, second);
    }
}
