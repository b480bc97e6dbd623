/*
 * A Runnable that scrolls a settings fragment to the preference whose key is anchor.
 */
package app.settings;

import com.soltator.settings.SettingsBaseFragment;

// Scrolls the settings to the preference a deep link names
public class AnchorScroller implements Runnable {

    public final SettingsBaseFragment fragment;
    public final String anchor;
    public final boolean profileModified;

    public AnchorScroller(SettingsBaseFragment fragment, String anchor, boolean profileModified) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.profileModified = profileModified;
    }

    @Override
    public void run() {
        // Both checks must pass: a run on a fragment that is no longer added, or for an unknown
        // key, does nothing.
        if (fragment.isAdded() && fragment.findPreference(anchor) != null) {
            fragment.scrollToPreference(anchor);
        }
    }
}
