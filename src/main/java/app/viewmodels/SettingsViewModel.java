/*
 * Keeps one untyped state value in a ViewModel's LiveData, which survives configuration changes.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SettingsViewModel extends ViewModel {

    public final MutableLiveData<Object> state = new MutableLiveData<>();
}
