/*
 * Taste of a wine: flavor groups with keywords, and structure values for acidity, fizziness,
 * intensity, sweetness and tannin.
 */
package com.soltator.jsonModels;

import java.util.List;

public class TasteCharacteristics {
    public List<Flavor> flavor;
    public Structure structure;

    public static class Structure {
        public Float acidity;
        public Float fizziness;
        public Float intensity;
        public Float sweetness;
        public Float tannin;
    }
}
