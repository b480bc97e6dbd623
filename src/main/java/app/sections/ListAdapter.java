/*
 * A section with at most one row: a horizontal RecyclerView showing userAdapter's users. With no
 * users, it has no row at all.
 */
package app.sections;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WrapperAdapter;
import app.profile.UserAdapter;
import app.profile.sections.Section;

// One row: the suggested users, scrolling sideways
public class ListAdapter extends Section {

    public UserAdapter userAdapter = new UserAdapter();

    public ListAdapter(WrapperAdapter parent, boolean visible) {
        super(parent, visible);
    }

    @Override
    public int rowCount() {
        // One row however many users there are, since all of them scroll sideways inside it.
        return userAdapter.users.isEmpty() ? 0 : 1;
    }

    @Override
    public CharSequence text(int position) {
        // There is no text, because the row is the list itself.
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Each holder gets a new sideways list, and every bound list is given the same
        // userAdapter.
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
        return new RecyclerView.ViewHolder(list) {};
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView) holder.itemView).setAdapter(userAdapter);
    }
}
