/*
 * Abstract component holding a map from strings to view model providers.
 */
package app.injection;

import androidx.lifecycle.ViewModel;
import java.util.Map;

public abstract class ViewModelComponent {
    public abstract Map<String, Provider<ViewModel>> a();
}
