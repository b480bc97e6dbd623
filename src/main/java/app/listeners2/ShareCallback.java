/*
 * Forwards a Facebook share result to the review actions feed-dialog listener. Only a successful
 * share reaches onShared; cancel and error are ignored. The fragment passed to the constructor is
 * not stored.
 */
package app.listeners2;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.soltator.fragments.ReviewActionsFragment;

import app.viewmodels.ReviewActionsViewModel;

public class ShareCallback implements FacebookCallback {
    public final ReviewActionsViewModel.FeedDialogListener reviewCallback;

    public ShareCallback(ReviewActionsFragment reviewActionsFragment, ReviewActionsViewModel.FeedDialogListener feedDialogListener) {
        this.reviewCallback = feedDialogListener;
    }

    @Override
    public void onSuccess(Object obj) {
        this.reviewCallback.onShared();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException facebookException) {
    }
}
