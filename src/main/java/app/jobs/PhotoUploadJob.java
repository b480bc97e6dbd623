/*
 * Uploads a captured label photo as a downsized JPEG and hands the returned processing id to a
 * match-polling job. The constructor resolves the label id from the quick-compare or user-vintage
 * row named by itemId and the source type. onRun reads a recent location fix, decodes the photo to
 * 480x640, writes it to a temp file and posts it; on success it stores the processing id on the
 * label scan and queues a LabelMatchPollJob. A 403 fills errorMessage and calls onCancel directly,
 * while other failed responses throw; onCancel marks the scan failed, cancels any poll job and
 * posts an error or failure event.
 */
package app.jobs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import analytics.ScanMetrics;
import api.ApiErrorEvent;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.helpers.BitmapFromFile;

import app.database.DaoSession;
import events.PhotoUploadErrorEvent;
import events.PhotoUploadFailedEvent;
import app.content.LocationFinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import scanning.ScanSource;
import app.prefs.UserPrefs;

import soltator.web.app.R;

public class PhotoUploadJob extends QueuedApiJob {
    public static final String TAG = PhotoUploadJob.class.getSimpleName();
    public final String clientId;
    /**
     * Set only on a 403 response; when set, onCancel deletes a SINGLE-source vintage and posts
     * PhotoUploadErrorEvent instead of PhotoUploadFailedEvent.
     */
    public String errorMessage;
    public final long itemId;
    /**
     * Label row that receives the processing id; null for sources other than SINGLE or
     * QUICK_COMPARE, or when the looked-up row is missing.
     */
    public final Long labelId;
    public final File photoFile;
    /**
     * Poll job queued after a successful upload, kept so onCancel can cancel it as well.
     */
    public LabelMatchPollJob pollJob;
    public final ScanSource sourceType;

    @Override
    protected int getRetryLimit() {
        return 5;
    }

    public PhotoUploadJob(File photoFile, long itemId, ScanSource sourceType, String clientId) {
        // The tag passed here is the one a 403 uses in onRun to cancel queued jobs of this class.
        super("queue1", 10, TAG);
        QuickCompare compare;
        this.pollJob = null;
        this.errorMessage = null;
        this.photoFile = photoFile;
        this.itemId = itemId;
        this.sourceType = sourceType;
        this.clientId = clientId;
        // Label id is resolved once, at construction: a quick compare's label_id, otherwise for
        // SINGLE the vintage's local_label_id; a quick compare that can't be loaded falls to the
        // next branch and gets null.
        if (sourceType == ScanSource.QUICK_COMPARE && (compare = DaoSession.getQuickCompareDao().load(itemId)) != null) {
            this.labelId = compare.getLabel_id();
        } else if (sourceType != ScanSource.SINGLE) {
            this.labelId = null;
        } else {
            UserVintage vintage = DaoSession.getUserVintageDao().load(itemId);
            this.labelId = vintage != null ? vintage.getLocal_label_id() : null;
        }
        // Stamped when the job is created, not when it runs.
        UserPrefs.photoUploadStartedAt = System.currentTimeMillis();
    }

    @Override
    public void onCancel(int reason, Throwable throwable) {
        LabelScan labelScan = null;
        // The follow-up poll is cancelled first so it doesn't keep running after this upload is
        // given up.
        if (this.pollJob != null) {
            this.pollJob.onCancel(reason, throwable);
            this.pollJob = null;
        }
        UserVintage vintage = null;
        if (this.sourceType == ScanSource.QUICK_COMPARE) {
            QuickCompare compare = DaoSession.getQuickCompareDao().load(this.itemId);
            labelScan = compare != null ? compare.getLabelScan() : null;
        } else {
            // Only SINGLE keeps the vintage, which is needed below to delete it when the server
            // rejected the upload.
            if (this.sourceType == ScanSource.SINGLE) {
                vintage = DaoSession.getUserVintageDao().load(this.itemId);
                labelScan = vintage != null ? vintage.getLabelScan() : null;
            } else {
                vintage = null;
            }
        }
        // Both upload and match status are marked failed so the scan isn't left pending.
        if (labelScan != null) {
            labelScan.setUpload_status(UploadStatus.Failed);
            labelScan.setMatch_status(MatchStatus.Failed);
            labelScan.update();
        }
        Log.w(TAG, "Failed to send photo");
        ScanMetrics.values.put("API - Upload status", "failed");
        // A set errorMessage means onRun got a 403: the vintage is logged to Crashlytics and
        // deleted locally, and the server's message is posted instead of the generic failure
        // event.
        if (this.errorMessage != null) {
            if (vintage != null) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("PhotoSendJob");
                StringBuilder message = new StringBuilder("User Vintage was deleted from local DB: ");
                message.append(vintage.getId());
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable(message.toString()));
                vintage.delete();
            }
            postEvent(new PhotoUploadErrorEvent(this.errorMessage));
            return;
        }
        postEvent(new PhotoUploadFailedEvent(this.itemId));
    }

    @Override
    public void onRun() throws Throwable {
        Bitmap bitmap;
        // Local alias used for the source comparisons below and for the boolean sent with the
        // upload.
        ScanSource scanSource = ScanSource.QUICK_COMPARE;
        if (isCancelled()) {
            return;
        }
        QuickCompare compare = null;
        long startTime = System.currentTimeMillis();
        // Ends quietly if the compare or vintage was deleted while the job waited; other sources
        // go on without a lookup.
        if (this.sourceType == scanSource) {
            compare = DaoSession.getQuickCompareDao().load(this.itemId);
            if (compare == null) {
                return;
            }
        } else if (this.sourceType == ScanSource.SINGLE) {
            UserVintage vintage = DaoSession.getUserVintageDao().load(this.itemId);
            if (vintage == null) {
                return;
            }
        }
        Double latitude = null;
        Double longitude = null;
        Float accuracy = null;
        // 0 is PackageManager.PERMISSION_GRANTED; without fine location permission the upload
        // carries null coordinates and accuracy.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") == 0) {
            LocationFinder locationFinder = new LocationFinder(getApplicationContext());
            locationFinder.start(null);
            try {
                Location location = locationFinder.getLastKnownLocation(getApplicationContext());
                // only a location fix from the last five minutes is sent
                if (location != null && System.currentTimeMillis() - location.getTime() < 300000) {
                    latitude = Double.valueOf(location.getLatitude());
                    longitude = Double.valueOf(location.getLongitude());
                    accuracy = Float.valueOf(location.getAccuracy());
                }
            } catch (Exception e) {
                // A failed lookup is only logged; the upload proceeds without location.
                Log.e(TAG, "Exception: " + e);
            }
        }
        try {
            // Picasso decodes and center-crops to 480x640 without using or filling its memory
            // cache; if it throws, BitmapFromFile scales the file instead.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(this.photoFile);
            request.resize(480, 640);
            request.centerCrop();
            request.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
            request.networkPolicy(com.squareup.picasso.NetworkPolicy.NO_CACHE);
            bitmap = request.get();
        } catch (Exception e) {
            bitmap = BitmapFromFile.getBitmapFromFileScaled(this.photoFile, 480, 640);
        }
        // A null bitmap ends the job with neither an upload nor a failure event.
        if (bitmap == null) {
            Log.w(TAG, "Decoded data stream was null !");
            return;
        }
        Bitmap scaledBitmap = bitmap;
        File tempFile = File.createTempFile("temp", "jpg", CoreApplication.instance.getCacheDir());
        FileOutputStream outputStream = new FileOutputStream(tempFile);
        // Only a bitmap wider than 480 is rescaled, each axis separately to 480x640, so a 960x1280
        // decode gets scales 0.5 and 0.5; a width of 480 or less is kept as is.
        if (bitmap.getWidth() > 480) {
            float scaleY = 640.0f / bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(480.0f / bitmap.getWidth(), scaleY);
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Exceptions from compress or flush are logged. Any exception or error closes the stream,
        // deletes the temp file and is rethrown.
        try {
            try {
                // JPEG at quality 70 goes straight into the temp file.
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                outputStream.flush();
            } catch (Exception e2) {
                Log.e(TAG, "Exception: " + e2);
                throw e2;
            }
        } catch (Throwable th) {
            try {
                outputStream.close();
            } catch (IOException e4) {
                Log.e(TAG, "IOException: " + e4);
            }
            tempFile.delete();
            throw th;
        }
        try {
            outputStream.close();
        } catch (IOException e5) {
            Log.e(TAG, "IOException: " + e5);
        }
        // When no rescale happened this is the decoded bitmap itself.
        scaledBitmap.recycle();
        long uploadStartTime = System.currentTimeMillis();
        // The temp file is sent as the multipart field "image" under its generated name.
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), tempFile);
        okhttp3.MultipartBody.Part imagePart = okhttp3.MultipartBody.Part.createFormData("image", tempFile.getName(), requestBody);
        SoltatorGoRestInterface api = getApi();
        Boolean falseValue = Boolean.FALSE;
        retrofit2.Response response;
        try {
            // The fourth flag is true for every source except QUICK_COMPARE; the finally deletes
            // the temp file whether or not execute throws.
            response = api.uploadImageFile(latitude, longitude, accuracy, Boolean.valueOf(this.sourceType != scanSource), falseValue, falseValue, this.clientId, "android_firebase-ml-vision_18.0.0", imagePart).execute();
        } finally {
            tempFile.delete();
        }
        if (response.isSuccessful()) {
            BasicLabelScan basicLabelScan = (BasicLabelScan) response.body();
            // POST time covers only the network call, measured from just after encoding to the
            // response.
            long postTime = System.currentTimeMillis() - uploadStartTime;
            Map<String, String> map = ScanMetrics.values;
            StringBuilder sb = new StringBuilder();
            sb.append(postTime);
            ((HashMap) map).put("API - POST time", sb.toString());
            // A successful HTTP code with any status other than "Created" throws out of onRun.
            if (!"Created".equals(basicLabelScan.status)) {
                throw new RuntimeException("upload not created");
            }
            ((HashMap) ScanMetrics.values).put("API - Upload status", "uploaded");
            // With no processing id the problem is reported and a failure event posted, but the
            // job ends without throwing.
            if (TextUtils.isEmpty(basicLabelScan.processing_id)) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Upload was a success but we didn't get a processing id!"));
                Log.e(TAG, "Upload was a success but we didn't get a processing id!");
                postEvent(new PhotoUploadFailedEvent(this.itemId));
                return;
            }
            Log.e(TAG, "Processing id received!");
            if (this.labelId != null) {
                LabelScan labelScan = DaoSession.getLabelScanDao().load(this.labelId);
                if (labelScan != null) {
                    labelScan.setProcessing_id(basicLabelScan.processing_id);
                    labelScan.update();
                }
            }
            ((HashMap) ScanMetrics.values).put("Image processing time", String.valueOf(System.currentTimeMillis() - startTime));
            // Built from the server's matches_after_msec and processing id; stored in pollJob so a
            // later onCancel reaches it.
            LabelMatchPollJob matchPollJob = new LabelMatchPollJob(basicLabelScan.matches_after_msec, basicLabelScan.processing_id, CoreApplication.getUserId());
            this.pollJob = matchPollJob;
            CoreApplication.analyticsTracker.addJobInBackground(matchPollJob);
            return;
        }
        // Any failure other than 403 throws, so this run fails rather than completing.
        if (response.raw().code() != 403) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(TAG);
            throw new Throwable("Try again");
        }
        ErrorResponse errorResponse = ApiErrorEvent.parseErrorResponse(response);
        if (errorResponse == null || errorResponse.getError() == null) {
            // Falls back to a generic string when the error body can't be parsed or carries no
            // error.
            this.errorMessage = getApplicationContext().getString(R.string.oops_error);
        } else {
            this.errorMessage = errorResponse.getError().getMessage();
        }
        String[] tags = {TAG};
        // cancel the queued jobs carrying this job's tag
        CoreApplication.analyticsTracker.cancelJobsInBackground(null, com.birbit.android.jobqueue.TagConstraint.ANY, tags);
        // onCancel is called directly so the 403 path marks the scan failed and posts the error
        // event at once.
        onCancel(3, new Throwable());
    }
}
