/*
 * Pager with two fixed pages: position 0 builds a fresh camera preview and any other position a
 * gallery fragment. The most recently built gallery fragment is kept in a public field for
 * callers.
 */
package app.profile;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltator.camera.CameraPreviewFragment;
import com.soltator.fragments.MediaStoreFragment;

// Two tabs: the camera, then the gallery
public class CapturePagerAdapter extends FragmentPagerAdapter {

    public MediaStoreFragment mediaStoreFragment;

    public CapturePagerAdapter(FragmentManager fragmentManager) {
        // With this behavior only the visible page is resumed; the other page stays at the started
        // state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new CameraPreviewFragment();
        }
        // Overwritten each time getItem builds the gallery page, so it holds the latest instance
        // only.
        mediaStoreFragment = new MediaStoreFragment();
        return mediaStoreFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Camera" : "Gallery";
    }
}
