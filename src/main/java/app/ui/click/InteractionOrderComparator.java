/*
 * Sorts interactions by weight, heaviest first, with a null weight counted as 0. So a weight of 2
 * comes before a null weight, and null ties with 0.
 */
package app.ui.click;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;

// Heaviest interaction first
public class InteractionOrderComparator {

    public static final Comparator<WineBandInteraction> INSTANCE = (a, b) -> Float.compare(
            b.weight != null ? b.weight : 0f, a.weight != null ? a.weight : 0f);
}
