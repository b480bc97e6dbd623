/*
 * Uploads the photo of a locally stored label scan for recognition and hands the result to a
 * polling job. The constructor records the scan's local id and stamps ScanTimer.uploadQueuedAt.
 * onRun deletes any earlier server processing, gathers a recent location when permitted, and
 * shrinks a local image in place or downloads a remote one. It then posts the image and queues a
 * LabelMatchPollJob with the new processing id. onCancel sets the scan to Failed and forwards to
 * the poll job; a final retry failure sets it to None.
 */
package app.jobs;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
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
import app.database.DatabaseManager;
import ko.ScanTimer;
import com.birbit.android.jobqueue.RetryConstraint;
import app.content.FileUtils;
import app.content.ImageUtils;
import app.content.LocationFinder;

public class LabelScanUploadJob extends QueuedApiJob {
    public static final String TAG = LabelScanUploadJob.class.getSimpleName();
    private static final long serialVersionUID = -8091636315618131145L;
    /**
     * Only the local id is kept, so each run, cancel and retry reloads the current row and sees
     * its latest state.
     */
    public final long labelScanLocalId;
    public boolean recognizeLabel = true;
    /**
     * Set only after a successful upload, so onCancel can forward cancellation to the polling that
     * upload started.
     */
    public LabelMatchPollJob pollJob = null;

    public LabelScanUploadJob(long labelScanLocalId) {
        super("queue1", 10);
        this.labelScanLocalId = labelScanLocalId;
        LabelScan labelScan = (LabelScan) DatabaseManager.getLabelScanDao().load(labelScanLocalId);
        if (labelScan != null) {
            // The timestamp is taken only when the scan row exists at queue time.
            ScanTimer.uploadQueuedAt = System.currentTimeMillis();
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
        LabelMatchPollJob job = this.pollJob;
        if (job != null) {
            job.onCancel(reason, throwable);
        }
        LabelScan labelScan = DatabaseManager.getLabelScanDao().load(this.labelScanLocalId);
        if (labelScan != null) {
            // After a successful upload the server id is cleared, so the failed event can carry a
            // null id.
            labelScan.setMatch_status(MatchStatus.Failed);
            labelScan.update();
            postEvent(new LabelScanFailedEvent(labelScan.getId()));
        }
    }

    @Override
    public void onRun() throws Throwable {
        if (isCancelled()) {
            return;
        }
        LabelScan labelScan = DatabaseManager.getLabelScanDao().load(this.labelScanLocalId);
        if (labelScan == null) {
            return;
        }
        // A retried upload first removes the server processing left by an earlier one; an
        // IOException is ignored and the upload goes on.
        if (labelScan.getProcessing_id() != null) {
            try {
                getApi().deleteLabel(labelScan.getProcessing_id()).execute();
            } catch (IOException e) {
            }
        }
        // 0 is PackageManager.PERMISSION_GRANTED; without the permission the upload is sent with
        // null coordinates and accuracy.
        int permission = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION");
        OutputStream stream = null;
        Float accuracy = null;
        Double latitude = null;
        Double longitude = null;
        if (permission == 0) {
            LocationFinder locationFinder = new LocationFinder(getApplicationContext());
            locationFinder.start(null);
            try {
                Location location = locationFinder.getLastKnownLocation(getApplicationContext());
                // Only a location fix younger than five minutes is sent with the upload
                if (location != null && System.currentTimeMillis() - location.getTime() < 300000L) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    accuracy = location.getAccuracy();
                }
            } catch (Exception e) {
                // A location failure is logged and reported but does not stop the upload; the
                // coordinates stay null.
                Log.e(TAG, "Exception: " + e);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        Uri uri = ImageUtils.parseUri(labelScan.getWineImage());
        File file;
        // A file URI is shrunk and rewritten in place; any other non-null URI is fetched over HTTP
        // into a temp file.
        if (uri != null && "file".equals(uri.getScheme())) {
            file = new File(uri.getPath());
            Bitmap bitmap;
            try {
                // Picasso scales to 480 by 640 with a center crop and bypasses its memory and
                // network caches for this read.
                com.squareup.picasso.RequestCreator requestCreator = com.squareup.picasso.Picasso.get().load(file);
                requestCreator.resize(480, 640);
                requestCreator.centerCrop();
                requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
                requestCreator.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
                bitmap = requestCreator.get();
            } catch (Exception e) {
                // If Picasso fails, the helper decodes the file to the same 480 by 640 bounds.
                bitmap = BitmapFromFile.getBitmapFromFileScaled(file, 480, 640);
            }
            // The scaled image replaces the original file as a JPEG
            try {
                try {
                    // Overwrites the source file with a JPEG at quality 70; an exception while
                    // writing is only logged, and the upload goes on with the file as it stands.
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
            // A new OkHttpClient downloads the image, and the body is copied to the temp file in
            // 1024-byte chunks.
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
            okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
            requestBuilder.url(uri.toString());
            okhttp3.Response imageResponse = client.newCall(requestBuilder.build()).execute();
            InputStream input = imageResponse.body().byteStream();
            file = FileUtils.createTempImageFile();
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = input.read(buffer);
                    // read returns -1 at end of stream; a 0 is also treated as the end.
                    if (read <= 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
            } finally {
                // The nested finally closes the response body even when closing the file throws.
                try {
                    output.close();
                } finally {
                    imageResponse.body().close();
                }
            }
        } else {
            // With no image URI no upload is made, though the earlier server deletion has already
            // run.
            file = null;
        }
        if (file != null) {
            file.exists();
        }
        // Finds the current user's vintage that points at this scan by local label id.
        QueryBuilder queryBuilder = DatabaseManager.getUserVintageDao().queryBuilder();
        WhereCondition condition = UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId());
        WhereCondition[] conditions = {UserVintageDao.Properties.Local_label_id.eq(labelScan.getLocal_id())};
        queryBuilder.where(condition, conditions);
        UserVintage vintage = (UserVintage) queryBuilder.unique();
        if (vintage != null && vintage.getId() != null) {
            try {
                getApi().deleteUserVintage(vintage.getId());
            } catch (Exception e) {
            }
        }
        if (file != null) {
            // The file is sent as image/jpeg in the multipart field named "image", with its own
            // file name.
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), file);
            okhttp3.MultipartBody.Part part = okhttp3.MultipartBody.Part.createFormData("image", file.getName(), requestBody);
            SoltatorGoRestInterface api = getApi();
            retrofit2.Response response = api.uploadImageFile(latitude, longitude, accuracy, this.recognizeLabel, Boolean.FALSE, Boolean.FALSE, null, null, part).execute();
            if (response.isSuccessful()) {
                BasicLabelScan basicLabelScan = (BasicLabelScan) response.body();
                // A successful HTTP reply whose status is not "Created" is treated as a failure,
                // so it goes through the retry logic like any thrown error.
                if (!"Created".equals(basicLabelScan.status)) {
                    throw new RuntimeException("upload not created");
                }
                labelScan.setProcessing_id(basicLabelScan.processing_id);
                // The server id is cleared so the scan is matched again under the new processing
                // id.
                labelScan.setId(null);
                labelScan.update();
                // The poll job waits matches_after_msec from the reply before it asks for matches.
                LabelMatchPollJob job = new LabelMatchPollJob(basicLabelScan.matches_after_msec, basicLabelScan.processing_id, CoreApplication.getUserId());
                this.pollJob = job;
                job.fromUpload = true;
                CoreApplication.jobManager.addJobInBackground(job);
            } else {
                // For example, a 500 reply throws "upload failed: 500" and leaves the retry
                // decision to shouldReRunOnThrowable.
                throw new RuntimeException("upload failed: " + response.code());
            }
        }
    }

    @Override
    public RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // Only when the base class returns CANCEL is the failure recorded in analytics and the scan
        // reset to None.
        RetryConstraint retryConstraint = super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
        if (RetryConstraint.CANCEL == retryConstraint) {
            ((HashMap) AnalyticsState.properties).put("API - Upload status", "failed");
            LabelScan labelScan = DatabaseManager.getLabelScanDao().load(this.labelScanLocalId);
            if (labelScan != null) {
                // Giving up on retries resets the scan to None, while onCancel sets it to Failed.
                labelScan.setMatch_status(MatchStatus.None);
                labelScan.update();
            }
        }
        return retryConstraint;
    }
}
