/*
 * Binds notification groups held in NotificationsAdapterData to plain text rows. The data's change
 * listener is replaced by a wrapper that first refreshes this adapter and then passes the same
 * event on to the caller's listener. Binding reads the group's first notification: its activity
 * type picks the wording, a comment loads its activity, story and user from the local database,
 * the group size is appended, and the read flag sets the weight.
 */
package profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.NotificationsActivity;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserNotification;

import java.util.List;

import app.database.DaoSession;
import soltator.web.app.R;

// One row per notification group: what happened, on what, and how many times, bold while unread
public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final NotificationsActivity activity;
    public final NotificationsAdapterData data = new NotificationsAdapterData();

    public NotificationsAdapter(NotificationsActivity activity, NotificationsAdapterData.Listener listener) {
        this.activity = activity;
        // Once this is replaced, only the wrapper hears of changes; the given listener is called
        // unconditionally, so it must not be null.
        data.changeListener = new NotificationsAdapterData.Listener() {
            @Override
            public void onItemRangeInserted(NotificationsAdapterData sender, int start, int count) {
                notifyItemRangeInserted(start, count);
                listener.onItemRangeInserted(sender, start, count);
            }

            @Override
            public void onChanged(NotificationsAdapterData sender) {
                notifyDataSetChanged();
                listener.onChanged(sender);
            }
        };
    }

    /**
     * Clearing goes straight to the list and skips changeListener, so the caller's listener is not
     * told about it.
     */
    public void clear() {
        data.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List<UserNotification> group = data.items.get(position);
        // Every group must hold at least one notification; only the first one decides the row's
        // text and weight.
        UserNotification first = group.get(0);
        Object type = first.getNotificationParameters() != null ? first.getNotificationParameters().getActivity() : null;
        TextView text = (TextView) holder.itemView;
        // A comment names what it is on: the activity's story, by its text, or its user
        Activity subject = type == null ? null : DaoSession.getActivityDao().load(first.getNotificationParameters().getActivity_id());
        Story story = subject != null && subject.getObject_type() == ActivityObjectType.story ? DaoSession.getStoryDao().load(subject.getObject_id()) : null;
        User user = subject != null && subject.getObject_type() == ActivityObjectType.user ? DaoSession.getUserDao().load(subject.getObject_id()) : null;
        String about = story != null ? story.getText() : user != null ? user.getAlias() : null;
        // Example: a comment on a story whose text is "Great" uses notification_comment_on with
        // "Great"; any other type shows its toString(); no type gives an empty string.
        String what = type != NotificationActivityType.ACOMMENT ? (type != null ? type.toString() : "")
                : about == null ? activity.getString(R.string.notification_comment) : activity.getString(R.string.notification_comment_on, about);
        // Example: a group of three notifications adds " (3)" after the text, while a single
        // notification adds nothing.
        text.setText(what + (group.size() > 1 ? " (" + group.size() + ")" : ""));
        // A missing status or a null read flag counts as unread, which makes the row bold.
        boolean read = first.getNotificationStatus() != null && Boolean.TRUE.equals(first.getNotificationStatus().getRead());
        text.setTypeface(null, read ? android.graphics.Typeface.NORMAL : android.graphics.Typeface.BOLD);
    }
}
