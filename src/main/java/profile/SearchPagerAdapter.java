/*
 * Builds its page fragments once in the constructor and serves them by position, with each title
 * chosen by position.
 */
package profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltator.activities.SearchWineActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.SearchMyWineFragment;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.SearchQueryListener;
import soltator.web.app.R;

// The search pages: all wines, the user's wines and friends; a merchant's search has only the first
public class SearchPagerAdapter extends FragmentPagerAdapter {
    public final SearchWineActivity activity;
    public final List<Fragment> fragments = new ArrayList<>();

    public SearchPagerAdapter(FragmentManager manager, SearchWineActivity activity, Merchant merchant) {
        // Only the visible page is moved to the resumed state; the other pages stay merely
        // started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        fragments.add(new SearchAllSoltatorFragment());
        // With a merchant the list holds one fragment, so getCount is 1 and only position 0 and
        // its title are used.
        if (merchant == null) {
            fragments.add(new SearchMyWineFragment());
            fragments.add(new FindFriendsFragment());
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: position 0 gives wines, position 1 gives my wines, and position 2 or any higher
        // position gives friends.
        return activity.getString(position == 0 ? R.string.wines : position == 1 ? R.string.my_wines : R.string.friends);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public SearchQueryListener getPage(Integer position) {
        // The cast requires every page to implement SearchQueryListener; any page that does not
        // throws ClassCastException.
        return (SearchQueryListener) fragments.get(position);
    }
}
