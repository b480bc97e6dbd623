/*
 * A LevelAdapter built from the parent group and the visible flag, with nothing added.
 */
package app.profile.sections;

import androidx.fragment.app.FragmentActivity;

import app.profile.ProfileAdapterGroup;
import app.sections.LevelAdapter;

public class LevelSectionAdapter extends LevelAdapter {

    public LevelSectionAdapter(ProfileAdapterGroup parent, FragmentActivity activity, boolean visible) {
        super(parent, visible);
    }
}
