/*
 * Queued job with priority 1 that inserts the photo file into the media store under its file name
 * when it runs. It is cancelled instead of retried on any throwable, and it does nothing when
 * added or cancelled.
 */
package app.jobs;

import android.provider.MediaStore;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;

// Copies a photo the camera took into the device's picture gallery
public class SavePhotoRequest extends Job {
    public final File photo;

    public SavePhotoRequest(File photo) {
        super(new Params(1));
        this.photo = photo;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // The file is read when the job runs, not when it is queued, so the photo must still exist
        // at that point.
        MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), photo.getAbsolutePath(), photo.getName(), null);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }
}
