package app.jobs;

import android.net.Uri;
import android.util.Log;

import app.events.LandingHolder;
import app.events.ScanResultEvent;

import com.soltator.jsonModels.Mode;

import java.io.File;
import java.util.Objects;

import app.content.FileStorageUtils;
import app.scanning.LabelProcessor;
import app.scanning.ScanSource;

/**
 * Job that will process label Image.
 *
 * @see u4.j_2
 */
public class LabelScanJob extends u4.j_2 {

  public static final String TAG = LabelScanJob.class.getSimpleName();

  public Uri scanLabelUrl;
  public ScanSource scanMode = ScanSource.SINGLE;

  /**
   * Instantiates a new label scan job.
   *
   * @param uri the uri
   */
  public LabelScanJob(Uri uri) {
    super(new u4.p_2(1));
    if (uri != null) {
      try {
        // Uri.parse(null) throws when scan_label_url is missing, and valueOf throws for a missing
        // or unknown scan_mode. Both are logged. In the second case scanLabelUrl is set and
        // scanMode stays SINGLE, so the job still runs.
        scanLabelUrl = Uri.parse(uri.getQueryParameter("scan_label_url"));
        scanMode = ScanSource.valueOf(uri.getQueryParameter("scan_mode"));
        Objects.toString(scanLabelUrl);
        Objects.toString(scanMode);
        uri.toString();

      } catch (Exception e) {
        androidx.appcompat.widget.l_2.e("Exception: ", e, TAG);
      }
    }
  }

  @Override
  public void d() {

  }

  @Override
  public void e(int currentRunCount, Throwable throwable) {
    Log.e(TAG, "cancelled");
  }

  @Override
  public u4.r_2 i(Throwable throwable, int runCount, int maxRunCount) {
    return null;
  }

  @Override
  public void h() throws Throwable {
    if (K1) {
      return;
    }
    if (scanLabelUrl != null && scanMode != null) {
      // Short delay before processing the label
      try {
        // An interruption is swallowed and processing goes on.
        Thread.sleep(2000);
      } catch (InterruptedException e) {
      }
      try {
        File file = FileStorageUtils.getFile(scanLabelUrl);
        LabelProcessor labelProcessor = new LabelProcessor();
        labelProcessor.process(file, scanMode, Mode.LISTED);
        // Post the scan result.
        if (ScanSource.WINE_LIST.equals(scanMode)) {
          sy.b_2.b().h(new LandingHolder(file, true, false));
        } else {
          sy.b_2.b().h(new ScanResultEvent(file, true, false));
        }
      } catch (Exception e) {
        androidx.appcompat.widget.l_2.e("Exception: ", e, TAG);
      }
    }

  }

}
