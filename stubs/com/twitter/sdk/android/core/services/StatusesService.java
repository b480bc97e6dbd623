package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.Tweet;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Stand-in for Twitter Kit's tweet posting service.
 */
public interface StatusesService {

    /**
     * Twitter Kit's update takes more parameters.
     */
    @FormUrlEncoded
    @POST("tweets")
    Call<Tweet> update(@Field("status") String status);
}
