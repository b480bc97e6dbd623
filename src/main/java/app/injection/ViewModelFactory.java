package app.injection;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

import java.util.Set;

// The view models that the component builds, by class name. Each is made by a new view model
// component over a handle of its owner's saved state; other classes go to the owner's own factory.
public class ViewModelFactory {
    public final Application application;
    public final Set<String> keys;
    public final ApplicationComponent.ServiceComponentImpl builder;

    public ViewModelFactory(Application application, Set<String> keys, ApplicationComponent.ServiceComponentImpl builder) {
        this.application = application;
        this.keys = keys;
        this.builder = builder;
    }

    public ViewModelProvider.Factory wrap(SavedStateRegistryOwner owner, Bundle defaultArgs, ViewModelProvider.Factory delegate) {
        ViewModelProvider.Factory component = new AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            @Override
            protected <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
                return (T) new ApplicationComponent.ViewModelComponentImpl(builder.applicationComponent,
                        builder.activityRetainedCImpl, handle).a().get(modelClass.getName()).get();
            }
        };
        return new ViewModelProvider.Factory() {
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                return (keys.contains(modelClass.getName()) ? component : delegate).create(modelClass);
            }
        };
    }
}
