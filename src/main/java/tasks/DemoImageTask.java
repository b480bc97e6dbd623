/*
 * Writes the bundled sample picture to a file on a background thread, then calls the callback on
 * the main thread; an existing file is kept as it is.
 */
package tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.soltator.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import callbacks.OnCompleteCallback;
import soltator.web.app.R;

// Puts the sample wine list picture in the given file, off the main thread, then reports back there
public class DemoImageTask {
    public final MainActivity activity;
    public final OnCompleteCallback callback;

    public DemoImageTask(MainActivity activity, OnCompleteCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void execute(File file) {
        // A fresh executor for each call; shutting it down after submitting lets its single thread
        // end once the task finishes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            if (!file.exists()) {
                Bitmap sample = BitmapFactory.decodeResource(activity.getResources(), R.drawable.profile_onboarding_winelist);
                try (OutputStream out = new FileOutputStream(file)) {
                    sample.compress(Bitmap.CompressFormat.JPEG, 90, out);
                } catch (IOException e) {
                    Log.e("DemoImageTask", "sample image not written", e);
                    // A failed write removes the partial file and returns without calling back, so
                    // a later execute tries again.
                    file.delete();
                    return;
                }
            }
            // Posted to the main looper so that the callback can touch views.
            new Handler(Looper.getMainLooper()).post(callback::onComplete);
        });
        executor.shutdown();
    }
}
