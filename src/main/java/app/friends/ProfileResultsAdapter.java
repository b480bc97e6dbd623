/*
 * Pairs a context with a list of rows and a RecyclerView adapter that is set from outside. Each
 * row wraps one User and reads that user's fields on demand.
 */
package app.friends;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

import java.util.ArrayList;
import java.util.List;

// The profiles found by a friend search, and the list adapter that shows them
public class ProfileResultsAdapter {
    public final Context context;
    /**
     * The list starts empty and the field is final, so callers change its contents rather than
     * replacing it.
     */
    public final List<ProfileItem> items = new ArrayList<>();
    public RecyclerView.Adapter<?> listAdapter;

    public ProfileResultsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The getters read through to the user on every call, so they reflect later changes to it. A
     * null user makes every getter throw.
     */
    public static class ProfileItem {
        public final User user;

        public ProfileItem(User user) {
            this.user = user;
        }

        public Long getId() {
            return user.getId();
        }

        public UserVisibility getVisibility() {
            return user.getVisibility();
        }

        public UserRelationship getRelationship() {
            return user.getUserRelationship();
        }

        public UserStatistics getStatistics() {
            return user.getUserStatistics();
        }
    }
}
