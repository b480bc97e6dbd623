/*
 * Offers two static entry points that both pass a Retrofit response to ErrorParser.parseError, so
 * either name returns the same ErrorResponse.
 */
package app.util;

import app.errors.ErrorParser;

import com.soltator.jsonModels.ErrorResponse;

import retrofit2.Response;

public class ResponseUtils {

    public static ErrorResponse parseError(Response<?> response) {
        return ErrorParser.parseError(response);
    }

    public static ErrorResponse parseErrorResponse(Response<?> response) {
        return ErrorParser.parseError(response);
    }
}
