/*
 * Routes a dialog button press to one of four activity actions, chosen by the kind code set in the
 * constructor. The stored activity is cast to whatever type that code expects, so pairing a code
 * with the wrong activity throws ClassCastException at click time.
 */
package app.listeners;

import android.content.DialogInterface;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {

            case 0:
                ((MainActivity) activity).confirmDialogAction();
                return;

            case 1:
                ((SignInActivity) activity).confirmDialogAction();
                return;

            case 2:
                ((OrderSummaryActivity) activity).supportFinishAfterTransition();
                return;

            // Every kind other than 0, 1 or 2, negatives included, lands here.
            default:
                ((OrderSummaryBaseActivity) activity).supportFinishAfterTransition();
                return;

        }
    }

    public ActivityDialogClickListener(BaseActivity baseactivity, int type) {
        kind = type;
        activity = baseactivity;
    }
}
