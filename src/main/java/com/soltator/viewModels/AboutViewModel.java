/*
 * Keeps the REST interface handed in with the Application as a public final field; it loads
 * nothing and holds no other state.
 */
package com.soltator.viewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.soltator.retrofit.SoltatorGoRestInterface;

public class AboutViewModel extends AndroidViewModel {
    public final SoltatorGoRestInterface restInterface;

    public AboutViewModel(Application application, SoltatorGoRestInterface restInterface) {
        super(application);
        this.restInterface = restInterface;
    }
}
