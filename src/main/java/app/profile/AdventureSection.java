/*
 * Profile section with one text row per user adventure, labelled by the adventure's name and a
 * state of completed, in progress or new as AdventureManager judges it. The row count follows the
 * items list, which callers swap in through setItems.
 */
package app.profile;

import androidx.fragment.app.FragmentActivity;

import app.adventures.AdventureManager;
import app.profile.sections.Section;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

// A user's adventures on the profile, each with its progress
public class AdventureSection extends Section {

    public final FragmentActivity activity;
    public final Long userId;
    public List<UserAdventure> items = new ArrayList<>();

    public AdventureSection(SectionAdapter adapter, FragmentActivity activity, Long userId) {
        super(adapter, true);
        this.activity = activity;
        this.userId = userId;
    }

    /**
     * Replaces the list by reference and does not notify the adapter itself, so new rows show only
     * once the list is refreshed.
     */
    public void setItems(List<UserAdventure> items) {
        this.items = items;
    }

    @Override
    public int rowCount() {
        return items.size();
    }

    @Override
    public CharSequence text(int position) {
        UserAdventure adventure = items.get(position);
        // Completed is tested first, so an adventure that counts as both completed and in progress
        // reads as completed.
        String state = AdventureManager.isCompleted(adventure) ? "completed" : AdventureManager.isInProgress(adventure) ? "in progress" : "new";
        // A missing adventure gives an empty name, e.g. " (new)".
        return (adventure.getAdventure() != null ? adventure.getAdventure().name : "") + " (" + state + ")";
    }
}
