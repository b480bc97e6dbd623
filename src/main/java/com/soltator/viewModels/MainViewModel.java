/*
 * On construction it registers a preferences listener and starts an asynchronous wine club request
 * whose callback is given this view model. The listener posts the changed key to liveData for
 * either of two club keys. onCleared unregisters the listener, so the preferences stop calling it
 * once the view model ends.
 */
package com.soltator.viewModels;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.Announcement;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.helpers.WineClubQuery;
import app.viewmodels.WineClubsCallback;

// Loads the wine club offer; liveData fires when it changes, so the main screen redoes its tabs.
public class MainViewModel extends ViewModel {
    public final SoltatorGoRestInterface apiService;
    public final SoltatorGoRestInterface repository;
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    public final MutableLiveData<Announcement> announcementLive = new MutableLiveData<>();
    public final MutableLiveData<String> liveData = new MutableLiveData<>();
    public int darkModeSetting;
    public int selectedTheme;
    /**
     * The listener is kept in a field so onCleared can unregister this same instance. The field
     * also keeps it reachable, since SharedPreferences holds listeners only weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener clubListener = (preferences, key) -> {
        if ("AVAILABLE_WINE_CLUB_ID".equals(key) || "WINE_CLUB_SUBSCRIBED".equals(key)) {
            // postValue lets the change arrive on any thread; every other key is ignored.
            liveData.postValue(key);
        }
    };

    public MainViewModel(SoltatorGoRestInterface apiService, SharedPreferences preferences) {
        // apiService and repository refer to one object, and so do preferences and prefs.
        this.apiService = repository = apiService;
        this.preferences = prefs = preferences;
        preferences.registerOnSharedPreferenceChangeListener(clubListener);
        apiService.getWineClubs(null, WineClubQuery.DEFAULT_FILTER).enqueue(new WineClubsCallback(this));
    }

    @Override
    protected void onCleared() {
        preferences.unregisterOnSharedPreferenceChangeListener(clubListener);
    }
}
