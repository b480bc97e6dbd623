package profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.content.MerchantSearchSource;
import app.profile.VintageActions;

// The actions of a wine list row that shows a review: its comments open with the review.
public class VintageReviewActions extends VintageActions {
    public static final int DEFAULT_INDEX = 0;

    public VintageReviewActions(FragmentActivity activity, Fragment fragment, MerchantSearchSource source, Long userId) {
        super(activity, fragment, source, userId);
    }
}
