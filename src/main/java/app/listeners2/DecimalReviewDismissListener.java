/*
 * When the mention dialog closes, passes the position of the last '@' in mentionQuery to the
 * fragment's truncateText, then publishes the editor's resulting text to the review view model and
 * refreshes the remaining-character count.
 */
package app.listeners2;

import android.content.DialogInterface;
import android.widget.EditText;

import com.soltator.fragments.DecimalReviewFragment;

import app.bindings.ReviewContentBinding;
import app.viewmodels.ReviewActionsViewModel;

public final class DecimalReviewDismissListener implements DialogInterface.OnDismissListener {
    public final DecimalReviewFragment fragment;
    public final String mentionQuery;

    public DecimalReviewDismissListener(DecimalReviewFragment fragment, String mentionQuery) {
        this.fragment = fragment;
        this.mentionQuery = mentionQuery;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int index = mentionQuery.lastIndexOf('@');
        // A query with no '@' leaves the text and the view model untouched; e.g. "hi @jo" gives
        // index 3.
        if (index != -1) {
            fragment.truncateText(index);
            ReviewActionsViewModel vm = fragment.reviewViewModel;
            String text = ((EditText) ((ReviewContentBinding) fragment.binding.content).editText).getText().toString();
            // postValue hands the text to the LiveData's observers on the main thread.
            vm.reviewText.postValue(text);
            fragment.updateRemainingCharacters();
        }
    }
}
