/*
 * Keeps one untyped data value in a ViewModel's LiveData, which survives configuration changes.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UserProfileViewModel extends ViewModel {

    public final MutableLiveData<Object> data = new MutableLiveData<>();
}
