/*
 * Acts on a dialog dismissal according to kind. Kind 0 reads the magic link activity from a
 * MagicLinkAccountTask and reports that its error dialog closed; any other kind finishes an
 * OrderSummaryActivity with its exit transition.
 */
package app.listeners;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.MagicLinkActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
	public final Object owner;
	public final int kind;

	public DialogDismissListener(Object owner, int kind) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public final void onDismiss(DialogInterface v) {
		switch (kind) {
			case 0: {
				MagicLinkActivity activity = ((MagicLinkAccountTask) this.owner).activity;
				activity.onErrorDialogDismissed();
				return;
			}
			default: {
				FragmentActivity owner = (OrderSummaryActivity) this.owner;
				owner.supportFinishAfterTransition();
				return;
			}
		}
	}
}
