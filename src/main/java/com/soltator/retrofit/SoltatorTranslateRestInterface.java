/*
 * Declares a single Retrofit POST to "translate?api-version=3.0" that sends the text in the
 * request body, passes the authorization header and the source and target languages as query
 * parameters, and returns an array of translation results.
 */
package com.soltator.retrofit;

import com.soltator.restmanager.jsonModels.BingTranslate;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import utils.TranslationBody;

/**
 * The text translation service.
 */
public interface SoltatorTranslateRestInterface {
    @POST("translate?api-version=3.0")
    Call<BingTranslate[]> translate(@Header("Authorization") String authorization, @Body TranslationBody body, @Query("from") String from, @Query("to") String to);
}
