package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.services.StatusesService;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Stand-in for Twitter Kit's API client. Twitter sign-in is not rebuilt, so there is never a
 * session to call the API with: every call fails before it leaves the device.
 */
public class TwitterApiClient {

    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("https://twitter.invalid/")
            .client(new OkHttpClient.Builder().addInterceptor(chain -> {
                throw new IOException("Not signed in to Twitter");
            }).build())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create()).build();

    public StatusesService getStatusesService() {
        return retrofit.create(StatusesService.class);
    }
}
