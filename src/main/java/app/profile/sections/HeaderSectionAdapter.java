/*
 * A section whose single row shows the title its listener supplies; it has no rows until a
 * listener is assigned.
 */
package app.profile.sections;

import androidx.fragment.app.FragmentActivity;

import app.profile.ProfileAdapterGroup;
import sections.HeaderAdapter;

public class HeaderSectionAdapter extends Section {

    /**
     * Stays null until assigned, which keeps the section at zero rows.
     */
    public HeaderAdapter.Listener listener;

    /**
     * The activity argument is accepted but not stored.
     */
    public HeaderSectionAdapter(ProfileAdapterGroup parent, FragmentActivity activity, boolean visible) {
        super(parent, visible);
    }

    @Override
    public int rowCount() {
        return listener == null ? 0 : 1;
    }

    @Override
    public CharSequence text(int position) {
        return listener.getTitle();
    }
}
