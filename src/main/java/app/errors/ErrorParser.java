package app.errors;

import com.soltator.jsonModels.ErrorResponse;

import app.core.ApiClient;
import retrofit2.Response;

public final class ErrorParser {

    // The backend's error body, or null when there is none or it can't be read.
    public static ErrorResponse parseError(Response<?> response) {
        try {
            return ApiClient.GSON.fromJson(response.errorBody().charStream(), ErrorResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
