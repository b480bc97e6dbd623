/*
 * Callback interface that hands an AddWineActivity instance to its implementer.
 */
package app.listeners;

import com.soltator.activities.AddWineActivity;

public interface AddWineCallback{

	void onAddWine(final AddWineActivity activity);

}
