/*
 * A section of the grouped list that holds user items and shows them as their aliases. Its
 * updateCallback receives positions counted within this section's own users. It turns them into
 * positions in the whole parent list by adding the row counts of every section before it in the
 * parent's adapters list. Diff results can therefore be sent straight to it. The users list is
 * swapped from outside, and the section starts visible.
 */
package app.profile.sections;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ListUpdateCallback;

import app.profile.ProfileAdapterGroup;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends Section {

    /**
     * Read by UserDiffCallback: getId matches rows, while alias, ratings count and followers count
     * decide whether a matched row changed.
     */
    public interface UserItem {
        int getRatingsCount();

        String getAlias();

        UserRelationship getRelationship();

        UserVisibility getVisibility();

        WineImage getWineImage();

        UserStatistics getStatistics();

        int getFollowersCount();

        Long getId();
    }

    public final ProfileAdapterGroup parentAdapter;
    /**
     * May be set to null, in which case the row count reads zero.
     */
    public List<UserItem> users = new ArrayList<>();

    // Passes diff updates on to the whole list, shifted by the rows of the sections above
    public final ListUpdateCallback updateCallback = new ListUpdateCallback() {
        // Adds up the counts of the sections before this one, hidden ones adding 0, e.g. sections
        // of 1 and 3 rows above give 4; each of those entries must be a Section for the cast.
        int offset() {
            int offset = 0;
            for (Object section : parentAdapter.adapters) {
                if (section == UserListAdapter.this) break;
                offset += ((Section) section).getItemCount();
            }
            return offset;
        }

        @Override
        public void onInserted(int position, int count) {
            // With offset 4, inserting 5 rows at section position 2 notifies the parent of 5 rows
            // inserted at 6.
            parentAdapter.notifyItemRangeInserted(offset() + position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            parentAdapter.notifyItemRangeRemoved(offset() + position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            // Both ends get the same offset, since a move stays within this section.
            parentAdapter.notifyItemMoved(offset() + fromPosition, offset() + toPosition);
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            // The payload is passed through unchanged.
            parentAdapter.notifyItemRangeChanged(offset() + position, count, payload);
        }
    };

    public UserListAdapter(ProfileAdapterGroup parent, FragmentActivity activity) {
        // Always starts visible; the activity argument is not stored.
        super(parent, true);
        this.parentAdapter = parent;
    }

    @Override
    public int rowCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public CharSequence text(int position) {
        return users.get(position).getAlias();
    }
}
