package app.profile;

import androidx.recyclerview.widget.h_2;

import java.util.List;

import app.content.FeatureKey;

/**
 * Diffs two lists of FeatureKey values. Both lists must hold only FeatureKey, since their elements
 * are cast.
 */
public class ItemDiffCallback extends h_2.b_2 {
    public final List oldItems;
    public final List newItems;

    public ItemDiffCallback(TweakAdapter tweakAdapter,  List oldItems, List newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean a(int oldPos, int newPos) {
        // Matches when the old key equals the new one.
        return ((FeatureKey) oldItems.get(oldPos)).equals(newItems.get(newPos));
    }

    @Override
    public boolean b(int oldPos, int newPos) {
        // Compares by string form, so keys with the same text match here.
        return ((FeatureKey) oldItems.get(oldPos)).toString()
                .equals(((FeatureKey) newItems.get(newPos)).toString());
    }

    /**
     * d returns the new list's size and e the old list's size.
     */
    @Override
    public int d() {
        return newItems.size();
    }

    @Override
    public int e() {
        return oldItems.size();
    }
}
