/*
 * A section with one text row per Rank, numbered from 1 and followed by the user's alias.
 */
package app.sections;

import adapters.WrapperAdapter;
import app.profile.sections.Section;

import com.soltator.jsonModels.Rank;

import java.util.ArrayList;
import java.util.List;

// The users ranked for the search query
public class LevelAdapter extends Section {

    public String query;
    public List<Rank> rankings = new ArrayList<>();

    public LevelAdapter(WrapperAdapter parent, boolean visible) {
        super(parent, visible);
    }

    @Override
    public int rowCount() {
        return rankings.size();
    }

    @Override
    public CharSequence text(int position) {
        Rank rank = rankings.get(position);
        // At position 0, a user whose alias is "abc" gives "1. abc"; a rank without a user gives
        // "1. ".
        return (position + 1) + ". " + (rank.user != null ? rank.user.getAlias() : "");
    }
}
