/*
 * Lists friends in the friends_list_item layout, putting the alias in the name view through bind()
 * and labelling the follow button from the user's relationship. A tap on the button passes
 * RequestExecutor the adapter's context and a MultiActionListener. That listener is built from a
 * FollowClickListener for that friend, the button view and 6. Friend and FollowClickListener only
 * carry the user and the adapter into that call.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.content.RequestExecutor;
import app.dispatch2.MultiActionListener;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;

// One row per friend: the alias and a follow button. followableCount counts the friends the screen may follow.
public class FriendsAdapter extends TextRowAdapter<UserBackend> {
    /**
     * Static, so one count is shared by every FriendsAdapter instance for the life of the process.
     */
    public static int followableCount;
    public final ArrayList<UserBackend> users;

    public FriendsAdapter(Context context, ArrayList<UserBackend> users) {
        super(context, users, android.R.layout.simple_list_item_1);
        this.users = users;
    }

    @Override
    protected void bind(TextView row, UserBackend user) {
        row.setText(user.getAlias());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates friends_list_item instead of the layout given to the superclass, so this
        // override alone decides the row's layout.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(soltator.web.app.R.layout.friends_list_item, parent, false);
        UserBackend user = users.get(position);
        bind(row.findViewById(soltator.web.app.R.id.name), user);
        TextView follow = row.findViewById(soltator.web.app.R.id.btnFollow);
        // With no relationship the label is follow; if followed by me it is following, even when a
        // request is also set; if only a request is pending it is requested; otherwise follow.
        follow.setText(user.relationship == null ? soltator.web.app.R.string.follow : user.relationship.getIs_followed_by_me() ? soltator.web.app.R.string.following
                : user.relationship.getFollow_requested() ? soltator.web.app.R.string.requested_with_ellipsis : soltator.web.app.R.string.follow);
        follow.setOnClickListener(v -> RequestExecutor.execute(context, new MultiActionListener(new FollowClickListener(new Friend(user)), v, 6)));
        return row;
    }

    public Context getContext() {
        return context;
    }

    public static class Friend {
        public final UserBackend user;

        public Friend(UserBackend user) {
            this.user = user;
        }
    }

    // The follow button of one friend's row
    public class FollowClickListener {
        /**
         * Keeps the enclosing adapter next to the friend, so the listener carries both.
         */
        public final FriendsAdapter outer = FriendsAdapter.this;
        public final Friend item;

        public FollowClickListener(Friend item) {
            this.item = item;
        }
    }
}
