/*
 * Processes a scanned label image named in a deep-link uri. The constructor reads the image uri
 * and the scan mode from query parameters. The run waits briefly, processes the file as a listed
 * label and posts a result event that depends on the mode. It extends the library Job directly, so
 * ApiJob's network requirement and retry policy do not apply.
 */
package app.jobs;

import android.net.Uri;
import android.util.Log;

import app.events.LandingHolder;
import events.ScanResultEvent;

import com.soltator.jsonModels.Mode;

import java.io.File;

import app.content.FileStorageUtils;
import app.scanning.LabelProcessor;
import scanning.ScanSource;

/**
 * Job that will process label Image.
 *
 * @see com.birbit.android.jobqueue.Job
 */
public class LabelScanJob extends com.birbit.android.jobqueue.Job {

  public static final String TAG = LabelScanJob.class.getSimpleName();

  public Uri scanLabelUrl;
  /**
   * This keeps SINGLE when the uri is null or the mode parameter cannot be parsed.
   */
  public ScanSource scanMode = ScanSource.SINGLE;

  /**
   * Instantiates a new label scan job.
   *
   * @param uri the uri
   */
  public LabelScanJob(Uri uri) {
    super(new com.birbit.android.jobqueue.Params(1));
    if (uri != null) {
      try {
        scanLabelUrl = Uri.parse(uri.getQueryParameter("scan_label_url"));
        // If this throws, for example on a missing parameter, scanLabelUrl stays set and scanMode
        // stays SINGLE.
        scanMode = ScanSource.valueOf(uri.getQueryParameter("scan_mode"));

      } catch (Exception e) {
        androidx.appcompat.widget.ApiRequests.logError("Exception: ", e, TAG);
      }
    }
  }

  @Override
  public void onAdded() {

  }

  @Override
  public void onCancel(int currentRunCount, Throwable throwable) {
    Log.e(TAG, "cancelled");
  }

  @Override
  public com.birbit.android.jobqueue.RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
    return null;
  }

  @Override
  public void onRun() throws Throwable {
    if (isCancelled()) {
      return;
    }
    if (scanLabelUrl != null && scanMode != null) {
      // Short delay before processing the label
      try {
        // An interrupted sleep is ignored and processing goes on.
        Thread.sleep(2000);
      } catch (InterruptedException e) {
      }
      try {
        File file = FileStorageUtils.getFile(scanLabelUrl);
        LabelProcessor labelProcessor = new LabelProcessor();
        labelProcessor.process(file, scanMode, Mode.LISTED);
        // Post the scan result.
        if (ScanSource.WINE_LIST.equals(scanMode)) {
          org.greenrobot.eventbus.EventBus.getDefault().post(new LandingHolder(file, true, false));
        } else {
          org.greenrobot.eventbus.EventBus.getDefault().post(new ScanResultEvent(file, true, false));
        }
      } catch (Exception e) {
        androidx.appcompat.widget.ApiRequests.logError("Exception: ", e, TAG);
      }
    }

  }

}
