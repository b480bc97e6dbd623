/*
 * Uploads the file at the path given in the input data as a multipart "image" part typed
 * image/jpeg. When the response succeeds and carries a background image, its location, made
 * absolute by UrlHelper, is stored as the profile background preference.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.File;
import java.io.IOException;

import app.content.UrlHelper;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

// Uploads the picture the user chose as profile background and shows the server's copy.
public class UpdateUserBackgroundImageWorker extends ConnectedWorker {

    public UpdateUserBackgroundImageWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        File file = new File(getInputData().getString("BACKGROUND_IMAGE_URI_PATH"));
        if (!file.exists()) {
            // A file that no longer exists gives false without any request.
            return false;
        }
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")));
        Response<UserBackend> response = api().updateUserBackgroundImage(CoreApplication.getUserId(), image).execute();
        // A successful response without background_image still counts as success, but the stored
        // preference is left as it was.
        if (response.isSuccessful() && response.body().background_image != null) {
            CoreApplication.instance.getPreferences().edit().putString("preference_profile_background", UrlHelper.toAbsoluteUrl(response.body().background_image.getLocation())).apply();
        }
        return response.isSuccessful();
    }
}
