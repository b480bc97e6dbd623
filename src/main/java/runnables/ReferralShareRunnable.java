/*
 * Applies a created referral to the referral screen when run with kind 2: the referral is stored
 * on the activity, its claim link fills the link field, an optional e-mail fills the coupon view,
 * and the share state is shown. Other kinds do nothing.
 */
package runnables;

import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.jsonModels.Referral;

public final class ReferralShareRunnable implements Runnable {
    public final Object target;
    public final Referral referral;
    public final String email;
    public final int kind;

    public ReferralShareRunnable(Object target, Referral referral, String email, int kind) {
        this.target = target;
        this.referral = referral;
        this.email = email;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The referral was created: its link is shown, ready to share
                ReferralCodeActivity activity = (ReferralCodeActivity) target;
                activity.referral = referral;
                activity.referralLinkField.getEditText().setText(referral.claim_link);
                // A null email leaves the coupon e-mail view as it was.
                if (email != null) {
                    activity.couponEmailView.setText(email);
                }
                activity.showShareState();
                return;
            }
            default:
        }
    }
}
