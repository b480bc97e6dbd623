/*
 * Callback interface that hands a CaptureCameraActivity instance to its implementer.
 */
package app.listeners;

import com.soltator.activities.CaptureCameraActivity;

public interface CaptureCameraCallback{

	void onCameraCaptured(final CaptureCameraActivity activity);

}
