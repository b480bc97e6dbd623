/*
 * Carries the REST interface and a topListData LiveData that starts with no value; nothing in this
 * class sets that value.
 */
package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

public class TopListDetailsViewModel extends ViewModel {
    public final SoltatorGoRestInterface restInterface;
    public final MutableLiveData<TopListBackend> topListData = new MutableLiveData<>();

    public TopListDetailsViewModel(SoltatorGoRestInterface restInterface) {
        this.restInterface = restInterface;
    }
}
