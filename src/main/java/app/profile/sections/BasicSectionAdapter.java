/*
 * A section that shows a single row of the "search friends" text while visible. The fragment is
 * held for callers and is not read here.
 */
package app.profile.sections;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.profile.ProfileAdapterGroup;
import soltator.web.app.R;

public class BasicSectionAdapter extends Section {

    public final FragmentActivity activity;
    public final Fragment fragment;

    public BasicSectionAdapter(ProfileAdapterGroup parent, FragmentActivity activity, Fragment fragment, boolean visible) {
        super(parent, visible);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public int rowCount() {
        return 1;
    }

    @Override
    public CharSequence text(int position) {
        // The position is ignored, since the section always reports exactly one row.
        return activity.getString(R.string.search_friends);
    }
}
