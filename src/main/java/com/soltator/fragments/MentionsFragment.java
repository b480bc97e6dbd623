/*
 * Inflates a user list, a no-users view and a progress view, and keeps them in a Binding. A caller
 * drives it through setters for the users, the hint, the loading state and the visibility. Each
 * setter does nothing until the view exists, so calls made before onCreateView are dropped.
 * mentionListener must be set before the view is created, since the adapter receives it then.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.profile.MentionSuggestionsAdapter;
import app.profile.MentionsAdapter;
import soltator.web.app.R;

// The users that match an @mention being typed in a review; a tap goes to mentionListener.
public class MentionsFragment extends Fragment {
    public MentionsAdapter adapter;
    public MentionSuggestionsAdapter.MentionListener mentionListener;
    public Binding binding;
    public String query;

    public static class Binding {
        public RecyclerView mentionsRecyclerView;
        public View noUsersFound;
        public View progress;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mentions, container, false);
        binding = new Binding();
        binding.mentionsRecyclerView = view.findViewById(R.id.mentions_recycler_view);
        binding.noUsersFound = view.findViewById(R.id.no_users_found);
        binding.progress = view.findViewById(R.id.progress);
        binding.mentionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener's value is passed once here; assigning mentionListener later does not reach
        // this adapter.
        adapter = new MentionsAdapter(mentionListener);
        binding.mentionsRecyclerView.setAdapter(adapter);
        return view;
    }

    // The mention being typed, without its '@'; null when none is typed, which empties the list.
    public void setQuery(String query) {
        // A non-null query is only stored; the list itself changes only through setUsers.
        this.query = query;
        if (query == null && adapter != null) {
            adapter.setUsers(null);
        }
    }

    public void setVisible(boolean visible) {
        // getView is null before onCreateView and after the view is destroyed.
        if (getView() != null) {
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The raw list goes straight to the adapter; null empties the list, as setQuery does.
     */
    public void setUsers(java.util.List users) {
        if (adapter != null) {
            adapter.setUsers(users);
        }
    }

    // Shown while only '@' is typed and no user matches yet.
    public void setShowHint(boolean show) {
        if (binding != null) {
            binding.noUsersFound.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setLoading(boolean loading) {
        // binding is null until onCreateView runs. The progress view is independent of the hint,
        // so both may show at once.
        if (binding != null) {
            binding.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
