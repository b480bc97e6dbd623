/*
 * Each signal is queued on the unique chain "queue_signals" with APPEND_OR_REPLACE, so the signals
 * are sent one at a time in the order they were given. send reads the stored bytes back as UTF-8
 * JSON into a SignalInput with GSON and posts it for the stored user.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Operation;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SignalInput;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.core.ApiClient;

// Sends one of the user's taste signals (liked wine, unwanted suggestion, ...), in the order they were given.
public class SendSignalWorker extends ConnectedWorker {

    public SendSignalWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static Operation enqueue(SignalInput signal) {
        // The user id is taken at enqueue time, so a signal is sent for the user who gave it, even
        // if another user is signed in when it runs.
        Data data = new Data.Builder().putLong("user_id", CoreApplication.getUserId()).putByteArray("signal", serialize(signal)).build();
        return enqueue("queue_signals", data, SendSignalWorker.class, ExistingWorkPolicy.APPEND_OR_REPLACE);
    }

    @Override
    protected boolean send() throws IOException {
        SignalInput signal = ApiClient.GSON.fromJson(new String(getInputData().getByteArray("signal"), StandardCharsets.UTF_8), SignalInput.class);
        return api().sendSignal(getInputData().getLong("user_id", 0), signal).execute().isSuccessful();
    }
}
