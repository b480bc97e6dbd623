package com.soltator.viewModels;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

public class WineryDetailsViewModel extends ViewModel {
    public final SoltatorGoRestInterface restInterface;
    public final SavedStateHandle savedStateHandle;

    public static class WineryResult {
        public Long wineryId;
        public Object winery;
        public WinerySponsorshipBackend details;
    }

    public WineryDetailsViewModel(SoltatorGoRestInterface restInterface, SavedStateHandle savedStateHandle) {
        this.restInterface = restInterface;
        this.savedStateHandle = savedStateHandle;
    }
}
