package app.profile;

import java.util.ArrayList;
import java.util.List;

// The mention suggestions of MentionsFragment, replaced with each answer to the typed query.
public class MentionsAdapter extends MentionSuggestionsAdapter {
    public boolean filtering;

    public MentionsAdapter(MentionListener listener) {
        super(listener);
    }

    public void setUsers(List users) {
        this.users = users != null ? users : new ArrayList<>();
        notifyDataSetChanged();
    }
}
