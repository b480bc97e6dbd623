/*
 * Sends a JSON object whose only field, "text", holds the new text, for the story named in the
 * input data. The worker's result is whether the server accepted it.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;

import java.io.IOException;

public class EditUserStoryWorker extends ConnectedWorker {

    public EditUserStoryWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("text", getInputData().getString("text"));
        // A missing story_id is read as 0.
        return api().editStory(getInputData().getLong("story_id", 0), body).execute().isSuccessful();
    }
}
