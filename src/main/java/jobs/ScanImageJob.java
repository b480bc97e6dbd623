/*
 * A queued API job that uploads a JPEG photo with an optional location, posts the processing id
 * the server returns, waits the delay the server names, and then fetches and posts the finished
 * menu scan. Its events come in order: MenuScanIdEvent first, then MenuScanResultEvent, which
 * carries null if the second request fails.
 */
package jobs;

import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.restmanager.jsonModels.MenuScanFull;

import events.MenuScanResultEvent;

import java.io.File;
import java.io.IOException;

import app.jobs.ApiJob;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

// Uploads a photo of a wine list and reports the menu scan the server made of it.
public class ScanImageJob extends ApiJob {
    public final File image;
    public final double latitude;
    public final double longitude;
    public final int accuracy;

    public ScanImageJob(File image, double latitude, double longitude, int accuracy) {
        super(10, "queue1");
        this.image = image;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    @Override
    public void onRun() throws Throwable {
        // 0,0 stands for no known location.
        boolean located = latitude != 0 || longitude != 0;
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", image.getName(), RequestBody.create(image, MediaType.parse("image/jpeg")));
        // Latitude and longitude are sent as null when there is no location, and accuracy is also
        // null when it is not positive. Boxing to Double and Float lets null stand for absent.
        Response<BasicLabelScan> response = getApi().uploadImageFile(located ? latitude : null, located ? longitude : null,
                located && accuracy > 0 ? (float) accuracy : null, true, true, false, null, null, part).execute();
        if (!response.isSuccessful()) {
            // A failed upload throws, so no event is posted and the job's failure handling takes
            // over.
            throw new IOException("Wine list upload " + response.code());
        }
        // The processing id arrives as a string and is parsed to an int; a non-numeric value
        // throws NumberFormatException.
        int id = Integer.parseInt(response.body().processing_id);
        postEvent(new MenuScanIdEvent(id));
        // The matches are ready after the time the server names.
        Thread.sleep(response.body().matches_after_msec);
        // A failed fetch is reported as a null scan rather than thrown.
        Response<MenuScanFull> scan = getApi().getMenuScan(id).execute();
        postEvent(new MenuScanResultEvent(scan.isSuccessful() ? scan.body() : null));
    }
}
