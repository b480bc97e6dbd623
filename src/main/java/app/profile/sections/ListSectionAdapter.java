/*
 * A ListAdapter built from the parent group and the visible flag, with nothing added.
 */
package app.profile.sections;

import androidx.fragment.app.FragmentActivity;

import app.profile.ProfileAdapterGroup;
import app.sections.ListAdapter;

public class ListSectionAdapter extends ListAdapter {

    public ListSectionAdapter(ProfileAdapterGroup parent, FragmentActivity activity, boolean visible) {
        super(parent, visible);
    }
}
