/*
 * A one-row section that shows the no-results text while visible. Its listener field is assigned
 * from outside and is not read by this class.
 */
package app.profile.sections;

import androidx.fragment.app.FragmentActivity;

import app.profile.ProfileAdapterGroup;
import sections.EmptyAdapter;
import soltator.web.app.R;

public class EmptySectionAdapter extends Section {

    public final FragmentActivity activity;
    public EmptyAdapter.Listener listener;

    public EmptySectionAdapter(ProfileAdapterGroup parent, FragmentActivity activity, boolean visible) {
        super(parent, visible);
        this.activity = activity;
    }

    @Override
    public int rowCount() {
        return 1;
    }

    @Override
    public CharSequence text(int position) {
        return activity.getString(R.string.facet_no_results_title);
    }
}
