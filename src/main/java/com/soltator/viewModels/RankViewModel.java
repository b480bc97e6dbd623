/*
 * Keeps the saved-state handle and the REST interface from construction as public final fields; it
 * starts no loading of its own.
 */
package com.soltator.viewModels;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.retrofit.SoltatorGoRestInterface;

public class RankViewModel extends ViewModel {
    public final SavedStateHandle savedStateHandle;
    public final SoltatorGoRestInterface restInterface;

    public RankViewModel(SavedStateHandle savedStateHandle, SoltatorGoRestInterface restInterface) {
        this.savedStateHandle = savedStateHandle;
        this.restInterface = restInterface;
    }
}
