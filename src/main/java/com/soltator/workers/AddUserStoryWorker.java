/*
 * Finishes a story that was saved locally under a temporary id from "tmp_id". send loads the story
 * and its image file and uploads the text and the image as a multipart request. On success it
 * re-keys the story, its Activity row and the matching ViewToActivity rows from the temporary id
 * to the server's ids. A missing image ends the work as failed, while network errors are retried
 * through ConnectedWorker.
 */
package com.soltator.workers;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.StoryBackend;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import app.database.DaoSession;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

// Uploads a story that was shown at once under a negative temporary id, then gives the local rows the server's id.
public class AddUserStoryWorker extends ConnectedWorker {
    public static final Random RANDOM = new Random();

    public AddUserStoryWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        long tmpId = getInputData().getLong("tmp_id", 0);
        Story story = DaoSession.getStoryDao().load(tmpId);
        // Deleted before it was sent.
        if (story == null) {
            return true;
        }
        WineImage image = story.getWineImage();
        File file = image == null ? null : new File(Uri.parse(image.location).getPath());
        // A story without an image row or file returns false, so the work fails instead of
        // retrying.
        if (file == null || !file.exists()) {
            return false;
        }
        // Null text is sent as an empty string, so the text part is always present.
        RequestBody text = RequestBody.create(story.getText() == null ? "" : story.getText(), MediaType.parse("text/plain"));
        // The file goes in the "image" field under its own file name, declared as image/jpeg.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), RequestBody.create(file, MediaType.parse("image/jpeg")));
        Response<StoryBackend> response = api().addStory(text, part).execute();
        if (!response.isSuccessful()) {
            return false;
        }
        // The id is the key the row is stored under, so the story is deleted under the temporary
        // id and inserted again under the server's id.
        DaoSession.getStoryDao().delete(story);
        story.id = response.body().id;
        DaoSession.getStoryDao().insert(story);
        // The feed activity for the story was stored under the same temporary id as the story.
        Activity activity = DaoSession.getActivityDao().load(tmpId);
        if (activity != null) {
            // The local activity takes the server's id, and the feed lists it under that id
            DaoSession.getActivityDao().delete(activity);
            activity.id = response.body().activity_id;
            activity.object_id = story.id;
            DaoSession.getActivityDao().insert(activity);
            // Feed rows that refer to the temporary activity id are pointed at the new one, so the
            // feed keeps listing the story.
            for (ViewToActivity row : DaoSession.getViewToActivityDao().queryBuilder().where(ViewToActivityDao.Properties.ActivityId.eq(tmpId)).list()) {
                row.activityId = activity.id;
                row.update();
            }
        }
        return true;
    }
}
