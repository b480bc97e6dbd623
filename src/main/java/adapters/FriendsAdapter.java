package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;

// One row per friend, showing the alias. followableCount counts the friends the screen may follow.
public class FriendsAdapter extends BaseAdapter {
    public static int followableCount;
    public final Context context;
    public final ArrayList<UserBackend> users;

    public FriendsAdapter(Context context, ArrayList<UserBackend> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        row.setText(users.get(position).getAlias());
        return row;
    }
}
