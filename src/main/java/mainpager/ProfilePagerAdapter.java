/*
 * Serves the four main tabs to a view pager. The first tab is built as the shop or as the top
 * lists, depending on whether a country is stored. Live fragments are tracked by position as the
 * pager creates and destroys them. getItemPosition uses that record to make the pager rebuild the
 * first tab when the country state has changed since the tab was built.
 */
package mainpager;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;

import app.content.CountryStore;

// The main tabs: For You (the shop, once a country is known) or top lists, explore, friends' feed, profile
public class ProfilePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds only the pages the pager currently keeps; getFragment returns null for any other
     * position.
     */
    public final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Read only when the shop tab is built, so changing it later does not reach a shop fragment
     * that already exists.
     */
    public MerchandizingFragment.TopShopItem topShopItem;

    public ProfilePagerAdapter(FragmentManager manager) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public static boolean isForYouEnabled() {
        return CountryStore.hasCountry();
    }

    @Override
    public int getCount() {
        // Fixed at four; in getItem, position 3 and any higher position fall to the profile tab.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (!isForYouEnabled()) {
                    return new TopListsFragment();
                }
                MerchandizingFragment shop = new MerchandizingFragment();
                // With no item, the shop fragment gets no arguments bundle.
                if (topShopItem != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("top_shop_item", topShopItem);
                    shop.setArguments(args);
                }
                return shop;
            case 1:
                return new WineExplorerFragment();
            case 2:
                return new HomeFeedFragment();
            default:
                return new ProfileFragment();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The super call may return a fragment restored from saved state instead of one from
        // getItem, so the map is filled here rather than in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    // The first tab is rebuilt when it no longer matches whether For You is on
    @Override
    public int getItemPosition(Object object) {
        // Example: tab 0 was built as TopListsFragment, and then a country is stored. The
        // instanceof test gives false and isForYouEnabled gives true. They differ, so
        // POSITION_NONE makes the pager destroy the tab and rebuild it as the shop.
        if (object == fragments.get(0) && (object instanceof MerchandizingFragment) != isForYouEnabled()) {
            return POSITION_NONE;
        }
        // Every other page, tabs 1 to 3 included, is kept as it is.
        return POSITION_UNCHANGED;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Unboxes the position, so a null argument throws NullPointerException.
     */
    public Fragment fragmentAt(Integer position) {
        return getFragment(position);
    }

    // The pager builds its tabs afresh when the adapter is set on it again
    public void attachTo(ViewPager pager) {
        // Removing the adapter drops the pager's pages, and clearing the map keeps it in step, so
        // no stale fragment is returned before the tabs are built again.
        pager.setAdapter(null);
        fragments.clear();
    }
}
