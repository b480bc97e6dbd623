/*
 * One-row profile section whose text is the stored count, e.g. 12 shows as "12 wines".
 */
package app.profile;

import androidx.fragment.app.FragmentActivity;

import app.profile.sections.Section;

import com.soltator.databasemanager.vivinomodels.User;

// The own profile's wine count
public class LevelSection extends Section {

    public final User user;
    public final SectionAdapter adapter;
    public final FragmentActivity activity;
    /**
     * Not final; text reads it on each call, so a changed count shows once the row is bound again.
     */
    public int count;

    public LevelSection(User user, SectionAdapter adapter, FragmentActivity activity, int count) {
        super(adapter, true);
        this.user = user;
        // Kept here as well as passed to the superclass constructor.
        this.adapter = adapter;
        this.activity = activity;
        this.count = count;
    }

    @Override
    public int rowCount() {
        return 1;
    }

    @Override
    public CharSequence text(int position) {
        return count + " wines";
    }
}
