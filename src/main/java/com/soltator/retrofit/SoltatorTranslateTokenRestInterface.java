package com.soltator.retrofit;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Issues the access token that the translation service takes.
 */
public interface SoltatorTranslateTokenRestInterface {
    @POST("issueToken")
    Call<String> issueToken();
}
