/*
 * ArrayAdapter of users for a popup list, each row showing "@" and the alias; the callback is only
 * stored here.
 */
package app.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.dispatch2.PopupItemCallback;

import com.soltator.jsonModels.BasicUser;

import java.util.List;

// The users a mention being typed may name
public class QueuedJob extends ArrayAdapter<BasicUser> {

    public final PopupItemCallback callback;

    public QueuedJob(Context context, PopupItemCallback callback, List<BasicUser> users) {
        super(context, android.R.layout.simple_list_item_1, users);
        this.callback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass inflates or reuses the row and writes the item's toString(); that text is
        // then replaced here.
        TextView view = (TextView) super.getView(position, convertView, parent);
        // A user with a null alias shows as "@null".
        view.setText("@" + getItem(position).alias);
        return view;
    }
}
