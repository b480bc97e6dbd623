package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.io.IOException;

public class DeleteUserStoryWorker extends ConnectedWorker {

    public DeleteUserStoryWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        long id = getInputData().getLong("story_id", 0);
        // A story not uploaded yet has a negative id: there is nothing on the server to delete.
        return id < 0 || api().deleteStory(id).execute().isSuccessful();
    }
}
