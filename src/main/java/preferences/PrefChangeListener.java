package preferences;

import android.content.SharedPreferences;

import merchmodels.MerchModelManager;

// The shop feed loaded for one country is dropped when the country changes
public class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if ("pref_key_country".equals(key) || "pref_key_state".equals(key)) {
            MerchModelManager.band = null;
            MerchModelManager.cachedCards.clear();
            MerchModelManager.cachedItems.clear();
        }
    }
}
