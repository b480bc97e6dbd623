/*
 * Serves one MixedCaseFragment page per entry in the mixed case's contents, each given an argument
 * bundle with the whole case, its page position, the source and the tracking event and arguments.
 * instantiateItem and destroyItem keep the fragments map in step with the pages currently alive.
 */
package app.elbevik;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.MixedCase;
import analytics.Analytics;

import java.io.Serializable;
import java.util.ArrayList;

public class MixedCasePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter
{
    public final MixedCase mixedCase;
    public final String source;
    public final Analytics.AnalyticsEvent trackingAction;

    /**
     * Pages currently instantiated, keyed by position; filled in instantiateItem and cleared in
     * destroyItem, so it holds only live pages.
     */
    public SparseArray<Fragment> fragments = new SparseArray<>();

    public MixedCasePagerAdapter(FragmentManager fm, MixedCase mixedCase, String source, Analytics.AnalyticsEvent trackingAction, ArrayList<Serializable> bandTrackingArgs)
    {
        super(fm);
        this.mixedCase = mixedCase;
        this.source = source;
        this.trackingAction = trackingAction;
        this.trackingArgs = bandTrackingArgs;
    }
    public final ArrayList<Serializable> trackingArgs;

    @Override
    public Fragment getItem(int position)
    {
        // The base class calls this only when it has no fragment for the position yet, and each
        // call builds a new fragment.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mixed_case", mixedCase);
        bundle.putInt("position", position);
        bundle.putString("source", source);
        bundle.putSerializable("TRACKING_EVENT_ACTION", trackingAction);
        bundle.putSerializable("EXTRA_TRACKING_ARGS", trackingArgs);
        Fragment fragment = new MixedCaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount()
    {
        // One page per entry in contents.
        return mixedCase.contents.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }
}
