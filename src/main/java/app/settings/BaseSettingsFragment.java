/*
 * Base for preference screens, adding openUrl, which opens the URL through an ACTION_VIEW intent.
 */
package app.settings;

import android.content.Intent;
import android.net.Uri;

import androidx.preference.PreferenceFragmentCompat;

public abstract class BaseSettingsFragment extends PreferenceFragmentCompat {

    public void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
