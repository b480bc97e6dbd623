package app.wine.cards;

import com.soltator.jsonModels.TasteCharacteristics;

// The wine card's taste summary.
public class WineCardSummary {
    // The user's own structure for the vintage, when the backend has one.
    public static class Holder {
        public TasteCharacteristics.Structure structure;
    }
}
