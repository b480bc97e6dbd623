/*
 * Base for workers that send one change to the server. Subclasses implement send, returning true
 * when done or when nothing is left to send, and false when the server refuses. doWork maps true,
 * false and IOException to success, failure and retry. All enqueue overloads end in the private
 * one, which builds a one-time request with the input data and constraints and enqueues it as
 * unique work under the name with the given policy. api returns the shared Retrofit service from
 * ApiManager.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.core.ApiClient;
import app.network.ApiManager;

/**
 * Base of the app's workers: each sends one change to the server. A call that reaches no server is
 * retried later; one the server refuses ends the work.
 */
public abstract class ConnectedWorker extends Worker {

    public ConnectedWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    // Queued under the name, to run once the device is online.
    public static Operation enqueue(String queue, Data data, Class<? extends ListenableWorker> worker, ExistingWorkPolicy policy) {
        // This path adds a connected-network constraint, so the work waits until the device is
        // online.
        return enqueue(queue, data, new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build(), worker, policy);
    }

    /**
     * Identical to enqueue, including the network constraint.
     */
    public static Operation enqueueUnique(String name, Data data, Class<? extends ListenableWorker> worker, ExistingWorkPolicy policy) {
        return enqueue(name, data, worker, policy);
    }

    /**
     * This variant sends no input data, and the caller's constraints replace the network
     * requirement.
     */
    public static Operation enqueueUnique(String name, Constraints constraints, Class<? extends ListenableWorker> worker, ExistingWorkPolicy policy) {
        return enqueue(name, Data.EMPTY, constraints, worker, policy);
    }

    private static Operation enqueue(String name, Data data, Constraints constraints, Class<? extends ListenableWorker> worker, ExistingWorkPolicy policy) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker).setInputData(data).setConstraints(constraints).build();
        // Unique work: with REPLACE a pending request under the same name is cancelled, and with
        // APPEND_OR_REPLACE the new request waits for the existing chain to finish.
        return WorkManager.getInstance(CoreApplication.instance).enqueueUniqueWork(name, policy, request);
    }

    public static byte[] serialize(Object body) {
        // The body becomes Gson JSON encoded as UTF-8 bytes.
        return ApiClient.GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    static SoltatorGoRestInterface api() {
        return ApiManager.getInstance().getService();
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // false gives failure, which is never retried, and WorkManager also fails any work
            // appended after it in the same chain.
            return send() ? Result.success() : Result.failure();
        } catch (IOException e) {
            // Only IOException, such as no connection or a timeout, leads to a retry. Other
            // exceptions are not caught here.
            return Result.retry();
        }
    }

    protected abstract boolean send() throws IOException;
}
