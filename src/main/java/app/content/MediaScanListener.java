package app.content;

import android.media.MediaScannerConnection;
import android.net.Uri;


/**
 * Media scanner callback that ignores the scan result.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	/**
	 * No state is kept; the scanned path arrives with each callback.
	 */
	public MediaScanListener(String path) {
	}

	@Override
	public final void onScanCompleted(String path, Uri uri) {
	}
}
