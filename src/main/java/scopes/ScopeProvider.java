package scopes;

import androidx.lifecycle.ViewModel;

public class ScopeProvider {

    // A view model's jobs run in its own scope, the view model itself
    public static Object scopeOf(ViewModel viewModel) {
        return viewModel;
    }
}
