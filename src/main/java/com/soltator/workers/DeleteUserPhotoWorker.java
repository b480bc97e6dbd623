package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;

import java.io.IOException;

// Removes the user's profile photo on the server; the app cleared it locally when queuing.
public class DeleteUserPhotoWorker extends ConnectedWorker {

    public DeleteUserPhotoWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    protected boolean send() throws IOException {
        return api().deleteUserImage(CoreApplication.getUserId()).execute().isSuccessful();
    }
}
