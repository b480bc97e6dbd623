/*
 * Adapter of users shown as "@alias" in the platform's one-line layout. Each created row gets one
 * ClickDispatcher built with this adapter, its holder and type 2. The users list is public and is
 * replaced by subclasses.
 */
package app.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ClickDispatcher;

import com.soltator.jsonModels.BasicUser;

import java.util.ArrayList;
import java.util.List;

// Users offered for an @mention; a tap hands the user to listener (ClickDispatcher, type 2).
public class MentionSuggestionsAdapter extends RecyclerView.Adapter<MentionSuggestionsAdapter.MentionViewHolder> {
    /**
     * Has no methods; the adapter only keeps the instance it is given.
     */
    public interface MentionListener {
    }

    public static class MentionViewHolder extends RecyclerView.ViewHolder {
        public MentionViewHolder(View view) {
            super(view);
        }
    }

    public final MentionListener listener;
    /**
     * Starts empty so the count is 0 before any users arrive; assigning it directly does not
     * notify the list.
     */
    public List<BasicUser> users = new ArrayList<>();

    public MentionSuggestionsAdapter(MentionListener listener) {
        this.listener = listener;
    }

    @Override
    public MentionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MentionViewHolder holder = new MentionViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        // Attached once when the row is created, not on each bind; it receives the holder rather
        // than a user.
        holder.itemView.setOnClickListener(new ClickDispatcher(this, holder, 2));
        return holder;
    }

    @Override
    public void onBindViewHolder(MentionViewHolder holder, int position) {
        ((TextView) holder.itemView).setText("@" + users.get(position).alias);
    }

    @Override
    public int getItemCount() {
        // The row count always follows the current users list.
        return users.size();
    }
}
