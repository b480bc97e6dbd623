/*
 * Runs one of two deferred UI actions chosen by mode, with flag as the only input. Mode 0 treats
 * target as a MentionsFragment and switches its adapter's filtering state. Any other mode treats
 * target as a MerchandizingFlurpActivity and either finishes it or restores its app bar. The
 * target must match the mode, or the cast throws ClassCastException.
 */
package app.listeners2;

import android.view.View;
import android.graphics.Bitmap;

import androidx.recyclerview.widget.DiffUtil;

import app.profile.MentionsAdapter;
import app.profile.MentionsAdapterUpdate;

import com.soltator.fragments.MentionsFragment;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

public final class DeferredUiTask implements Runnable {
    public final int mode;
    public final Object target; //MentionsFragment || MerchandizingFlurpActivity
    public final boolean flag;

    public DeferredUiTask(Object obj, boolean z, int i) {
        this.mode = i;
        this.target = obj;
        this.flag = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                MentionsFragment mentionsFragment = (MentionsFragment) this.target;
                boolean z = this.flag;
                MentionsAdapter mentionsAdapter = mentionsFragment.adapter;
                // The diff is skipped when there is no adapter or filtering already equals z, so
                // posting the same flag twice causes no list updates.
                if (mentionsAdapter != null && mentionsAdapter.filtering != z) {
                    mentionsAdapter.filtering = z;
                    // The true argument turns on move detection, and the computed item-level
                    // changes are dispatched to the adapter.
                    DiffUtil.calculateDiff(new MentionsAdapterUpdate(mentionsAdapter, z), true).dispatchUpdatesTo(mentionsAdapter);
                }
                if (z) {
                    mentionsFragment.binding.mentionsRecyclerView.setVisibility(View.VISIBLE);
                    mentionsFragment.binding.noUsersFound.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                MerchandizingFlurpActivity merchandizingFlurpActivity = (MerchandizingFlurpActivity) this.target;
                boolean z2 = this.flag;
                Bitmap bitmap = MerchandizingFlurpActivity.placeholderImage;
                // When true, the activity finishes with its shared-element return transition. When
                // false, the app bar is set back to the activity's stored expanded state.
                if (z2) {
                    merchandizingFlurpActivity.supportFinishAfterTransition();
                    return;
                } else {
                    merchandizingFlurpActivity.binding.appBar.setExpanded(merchandizingFlurpActivity.expanded);
                    return;
                }
        }
    }

}
