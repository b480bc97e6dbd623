/*
 * Supplies one FlurpFragment per adventure to a ViewPager. Each page receives its adventure,
 * challenge and flurp type plus its index, the total page count and the fab flag as Bundle
 * arguments. The three lists are read at the same position while getCount uses only adventures, so
 * challenges and flurpTypes need at least as many entries.
 */
package app.adventure;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.fragments.FlurpFragment;
import com.soltator.wine_adventure.models.FlurpType;

import java.util.ArrayList;
import java.util.List;

public class FlurpPagerAdapter extends FragmentPagerAdapter {
    public final List<UserAdventure> adventures;
    public final ArrayList<Challenge> challenges;
    public final ArrayList<FlurpType> flurpTypes;
    public final boolean showFab;

    public FlurpPagerAdapter(FragmentManager fm, ArrayList<UserAdventure> adventures, ArrayList<Challenge> challenges, ArrayList<FlurpType> flurpTypes, boolean showFab) {
        // Behavior 0 is FragmentPagerAdapter's legacy mode, which keeps setUserVisibleHint calls
        // for off-screen fragments.
        super(fm, 0);
        this.adventures = adventures;
        this.challenges = challenges;
        this.flurpTypes = flurpTypes;
        this.showFab = showFab;
    }

    @Override
    public Fragment getItem(int position) {
        UserAdventure adventure = adventures.get(position);
        Challenge challenge = challenges.get(position);
        FlurpType flurpType = flurpTypes.get(position);
        int size = adventures.size();
        boolean showFab = this.showFab;
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_WINE_USER_ADVENTURE", adventure);
        bundle.putSerializable("ARG_CHALLENGE", challenge);
        bundle.putSerializable("flurp type", flurpType);
        // For the third of five pages, index is 2 and total is 5. The ints autobox to Integer,
        // which is Serializable.
        bundle.putSerializable("index", position);
        bundle.putSerializable("total", size);
        bundle.putSerializable("fab", showFab);
        Fragment fragment = new FlurpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return adventures.size();
    }
}
