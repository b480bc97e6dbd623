/*
 * Orders band interactions by weight, largest first, through a shared stateless instance.
 */
package sorting;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;

// Heaviest first; a missing weight counts as 0
public class InteractionWeightComparator implements Comparator<WineBandInteraction> {
    public static final InteractionWeightComparator INSTANCE = new InteractionWeightComparator();

    @Override
    public int compare(WineBandInteraction a, WineBandInteraction b) {
        // The arguments are swapped to sort descending: weights 2.5 and null compare as 2.5
        // against 0, so the first sorts ahead.
        return Float.compare(weight(b), weight(a));
    }

    static float weight(WineBandInteraction interaction) {
        return interaction.getWeight() == null ? 0 : interaction.getWeight();
    }
}
