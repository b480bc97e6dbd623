/*
 * Routes one popup selection for a single comment to the adapter's actions host, which is cast to
 * CommentFeedActivity. Reply, delete and report pass the comment object itself, while copy passes
 * the text currently displayed in the row.
 */
package activityfeed;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.restmanager.jsonModels.CommentBasic;

public final class CommentMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final CommentAdapter adapter;
    public final CommentBasic comment;
    public final CommentAdapter.CommentViewHolder holder;

    public CommentMenuListener(CommentAdapter adapter, CommentBasic comment, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.holder = holder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Item ids as added in CommentAdapter: 1 reply, 2 copy text, 3 delete, 4 report
        int itemId = menuItem.getItemId();
        // Each branch casts actions to CommentFeedActivity; a host of any other type would throw
        // ClassCastException here.
        if (itemId == 1) {
            ((CommentFeedActivity) adapter.actions).replyToComment(comment);
        } else if (itemId == 2) {
            CommentAdapter.CommentActions actions = adapter.actions;
            // The copied string is whatever commentText2 currently shows, not comment.text read
            // directly.
            String text = holder.commentText2.getText().toString();
            ((CommentFeedActivity) actions).copyText(text);
        } else if (itemId == 3) {
            ((CommentFeedActivity) adapter.actions).deleteComment(comment);
        } else if (itemId == 4) {
            ((CommentFeedActivity) adapter.actions).reportComment(comment);
        }
        // Returns true for every id, unknown ones included, so the popup always treats the
        // selection as handled.
        return true;
    }
}
