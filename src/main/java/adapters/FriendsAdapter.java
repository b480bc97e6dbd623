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
}
