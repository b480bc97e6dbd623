/*
 * Holds one row with the loading text while its visible flag is set; hiding the section removes
 * the row.
 */
package app.profile.sections;

import androidx.fragment.app.FragmentActivity;

import app.profile.ProfileAdapterGroup;
import soltator.web.app.R;

// Shown while more users load
public class FooterSectionAdapter extends Section {

    public final FragmentActivity activity;

    public FooterSectionAdapter(ProfileAdapterGroup parent, FragmentActivity activity, boolean visible) {
        super(parent, visible);
        this.activity = activity;
    }

    @Override
    public int rowCount() {
        return 1;
    }

    @Override
    public CharSequence text(int position) {
        // Returns the same text for any position, as the section has one row.
        return activity.getString(R.string.loading_dot);
    }
}
