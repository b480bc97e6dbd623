/*
 * Tells DiffUtil how two lists of FeatureKey values relate: items count as the same when their
 * string forms are equal, and their contents count as the same when equals holds.
 */
package app.profile;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.content.FeatureKey;

public class ItemDiffCallback extends DiffUtil.Callback {
    /**
     * These are raw lists, so every element must be a FeatureKey or the casts below throw
     * ClassCastException.
     */
    public final List oldItems;
    public final List newItems;

    public ItemDiffCallback(TweakAdapter tweakAdapter,  List oldItems, List newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
        return ((FeatureKey) oldItems.get(oldPos)).equals(newItems.get(newPos));
    }

    @Override
    public boolean areItemsTheSame(int oldPos, int newPos) {
        // Identity rests on toString, so keys that print alike are paired, and areContentsTheSame
        // then decides whether the pair needs rebinding.
        return ((FeatureKey) oldItems.get(oldPos)).toString()
                .equals(((FeatureKey) newItems.get(newPos)).toString());
    }

    /**
     * getNewListSize returns the new list's size and getOldListSize the old list's size.
     */
    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }
}
