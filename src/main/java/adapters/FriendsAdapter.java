package adapters;

import android.content.Context;
import android.widget.TextView;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;

// One row per friend, showing the alias. followableCount counts the friends the screen may follow.
public class FriendsAdapter extends TextRowAdapter<UserBackend> {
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
        public final FriendsAdapter outer = FriendsAdapter.this;
        public final Friend item;

        public FollowClickListener(Friend item) {
            this.item = item;
        }
    }
}
