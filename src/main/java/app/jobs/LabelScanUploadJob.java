package app.jobs;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.util.Log;

import bn.LabelScanFailedEvent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import app.injection.AnalyticsState;
import app.listeners.LogHelper;
import jm.DatabaseManager;
import ko.ScanTimer;
import u4.r_2;
import app.content.FileUtils;
import app.content.ImageUtils;
import app.content.LocationFinder;

/**
 * Uploads a label scan's photo, scaled down and with a recent location if one is available, then
 * queues a LabelMatchPollJob for the match.
 */
public class LabelScanUploadJob extends QueuedApiJob {
    public static final String TAG = LabelScanUploadJob.class.getSimpleName();
    private static final long serialVersionUID = -8091636315618131145L;
    public final long labelScanLocalId;
    public boolean recognizeLabel = true;
    public LabelMatchPollJob pollJob = null;

    public LabelScanUploadJob(long labelScanLocalId) {
        super("queue1", 10);
        this.labelScanLocalId = labelScanLocalId;
        // uploadQueuedAt is stamped only when the scan row exists.
        LabelScan labelScan = (LabelScan) DatabaseManager.getLabelScanDao().load(labelScanLocalId);
        if (labelScan != null) {
            ScanTimer.uploadQueuedAt = System.currentTimeMillis();
        }
    }

    @Override
    public void d() {
    }

    @Override
    public void e(int reason, Throwable throwable) {
        LabelMatchPollJob job = this.pollJob;
        if (job != null) {
            job.e(reason, throwable);
        }
        LabelScan labelScan = DatabaseManager.getLabelScanDao().load(this.labelScanLocalId);
        if (labelScan != null) {
            labelScan.setMatch_status(MatchStatus.Failed);
            labelScan.update();
            postEvent(new LabelScanFailedEvent(labelScan.getId()));
        }
    }

    @Override
    public void h() throws Throwable {
        if (cancelled) {
            return;
        }
        LabelScan labelScan = DatabaseManager.getLabelScanDao().load(this.labelScanLocalId);
        if (labelScan == null) {
            return;
        }
        // A previous processing id means an earlier upload. It is deleted first, and an
        // IOException there is ignored so the new upload still goes ahead.
        if (labelScan.getProcessing_id() != null) {
            try {
                getApi().deleteLabel(labelScan.getProcessing_id()).d();
            } catch (IOException e) {
            }
        }
        int permission = j2.b_2.a(context, "android.permission.ACCESS_FINE_LOCATION");
        OutputStream stream = null;
        Float accuracy = null;
        Double latitude = null;
        Double longitude = null;
        // Latitude, longitude and accuracy stay null when the check does not return 0 or there is
        // no fresh fix, and the upload then goes without coordinates.
        if (permission == 0) {
            LocationFinder locationFinder = new LocationFinder(context);
            locationFinder.setListener(null);
            try {
                Location location = locationFinder.getLastLocation(context);
                // Only a location fix younger than five minutes is sent with the upload
                if (location != null && System.currentTimeMillis() - location.getTime() < 300000L) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    accuracy = location.getAccuracy();
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e);
                q9.f_2.a().c(e);
            }
        }
        Uri uri = ImageUtils.parseUri(labelScan.getWineImage());
        File file;
        // A file URI is rescaled in place. Any other URI is downloaded into a temp file. A null
        // URI leaves nothing to upload.
        if (uri != null && "file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
            Bitmap bitmap;
            try {
                bk.a0_2 requestCreator = bk.w_2.d().g(file);
                requestCreator.b.b(480, 640);
                requestCreator.a();
                requestCreator.l(1, 2);
                requestCreator.m(1);
                bitmap = requestCreator.g();
            } catch (Exception e) {
                // Any exception from the first loader falls back to the same 480×640 bounds.
                bitmap = BitmapFromFile.getBitmapFromFileScaled(file, 480, 640);
            }
            // The scaled image replaces the original file as a JPEG
            try {
                try {
                    stream = new BufferedOutputStream(new FileOutputStream(file));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                } catch (Exception e) {
                    Log.e(TAG, "Exception: " + e);
                }
            } catch (Throwable t) {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        LogHelper.logException("IOException: ", e, TAG);
                    }
                }
                throw t;
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException: " + e);
                }
            }
        } else if (uri != null) {
            du.c0_2 client = new du.c0_2();
            du.e0_2.a_2 requestBuilder = new du.e0_2.a_2();
            requestBuilder.j(uri.toString());
            du.i0_2 imageResponse = ((hu.e_2) client.a(requestBuilder.b())).d();
            InputStream input = imageResponse.I1.a();
            file = FileUtils.createTempImageFile();
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = input.read(buffer);
                    // Copies in 1 KB chunks until read returns zero or less. The output is closed
                    // even when a read or write throws.
                    if (read <= 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
            } finally {
                output.close();
            }
            imageResponse.I1.close();
        } else {
            file = null;
        }
        if (file != null) {
            file.exists();
        }
        // Finds the user vintage linked to this scan through Local_label_id. If it has a server
        // id, it is deleted there before the re-upload, and any exception from that is ignored.
        bz.i_2 queryBuilder = DatabaseManager.getUserVintageDao().queryBuilder();
        bz.k_2 condition = androidx.appcompat.app.q_2.b(UserVintageDao.Properties.User_id);
        bz.k_2[] conditions = {UserVintageDao.Properties.Local_label_id.a(labelScan.getLocal_id())};
        queryBuilder.a.a(condition, conditions);
        UserVintage vintage = (UserVintage) queryBuilder.p();
        if (vintage != null && vintage.getId() != null) {
            try {
                getApi().deleteUserVintage(vintage.getId());
            } catch (Exception e) {
            }
        }
        // Without a file nothing is sent and the scan's status is left unchanged.
        if (file != null) {
            du.h0_2 requestBody = du.h0_2.c(du.a0_2.c("image/jpeg"), file);
            du.b0_2.c_2 part = du.b0_2.c_2.a("image", file.getName(), requestBody);
            SoltatorGoRestInterface api = getApi();
            sz.x_2 response = api.uploadImageFile(latitude, longitude, accuracy, this.recognizeLabel, Boolean.FALSE, Boolean.FALSE, null, null, part).d();
            if (response.a()) {
                BasicLabelScan basicLabelScan = (BasicLabelScan) response.b;
                // Any status other than "Created" fails the run.
                if (!"Created".equals(basicLabelScan.status)) {
                    throw new RuntimeException("upload not created");
                }
                labelScan.setProcessing_id(basicLabelScan.processing_id);
                // The new processing id replaces the old one and the server id is cleared, so
                // LabelScanEditJob will find this scan by processing id.
                labelScan.setId(null);
                labelScan.update();
                LabelMatchPollJob job = new LabelMatchPollJob(basicLabelScan.matches_after_msec, basicLabelScan.processing_id, CoreApplication.getUserId());
                // Kept so that e() can pass a later failure on to the poll job.
                this.pollJob = job;
                job.fromUpload = true;
                CoreApplication.jobManager.a(job);
            }
        }
    }

    @Override
    public r_2 i(Throwable throwable, int runCount, int maxRunCount) {
        // Only when the base class returns r_2.e is the failure recorded in analytics and the scan
        // reset to None.
        r_2 retryConstraint = super.i(throwable, runCount, maxRunCount);
        if (r_2.e == retryConstraint) {
            ((HashMap) AnalyticsState.properties).put("API - Upload status", "failed");
            LabelScan labelScan = DatabaseManager.getLabelScanDao().load(this.labelScanLocalId);
            if (labelScan != null) {
                labelScan.setMatch_status(MatchStatus.None);
                labelScan.update();
            }
        }
        return retryConstraint;
    }
}
