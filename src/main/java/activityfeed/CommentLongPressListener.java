/*
 * Handles a long press on a comment row. It tracks a content-report event with action "Long-press"
 * and the comment id, attaches a CommentMenuListener for the same adapter, comment and holder, and
 * shows the popup that CommentAdapter prepared for this row.
 */
package activityfeed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.restmanager.jsonModels.CommentBasic;

import analytics.Analytics;

public final class CommentLongPressListener implements View.OnLongClickListener {
    public final CommentAdapter adapter;
    public final CommentBasic comment;
    public final PopupMenu popupMenu;
    public final CommentAdapter.CommentViewHolder holder;

    public CommentLongPressListener(CommentAdapter adapter, CommentBasic comment, PopupMenu popupMenu, CommentAdapter.CommentViewHolder holder) {
        this.adapter = adapter;
        this.comment = comment;
        this.popupMenu = popupMenu;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Long-press", "Entity",
                UGCReportObjectType.COMMENT.getEntityNameForTracking(), "ID", comment.id);
        popupMenu.setOnMenuItemClickListener(new CommentMenuListener(adapter, comment, holder));
        popupMenu.show();
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
