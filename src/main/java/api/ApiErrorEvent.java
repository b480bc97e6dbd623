package api;

import com.google.gson.Gson;
import com.soltator.jsonModels.ErrorResponse;

import retrofit2.Response;

public class ApiErrorEvent {
    public final String message;

    public ApiErrorEvent(String message) {
        this.message = message;
    }

    public ApiErrorEvent() {
        this(null);
    }

    // The error body as an ErrorResponse, or null when there is none or it isn't one.
    public static ErrorResponse parseErrorResponse(Response<?> response) {
        try {
            return new Gson().fromJson(response.errorBody().string(), ErrorResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
}
