package app.network;

import event.ApiErrorEvent;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import du.a0_2;
import du.d0_2;
import du.e0_2;
import du.h0_2;
import du.i0_2;
import du.j0_2;
import du.w_2;
import du.x_2;
import du.z_2;

import java.io.IOException;
import java.net.HttpURLConnection;

import analytics.Analytics;

/**
 * This interceptor examines HTTP response codes
 * and handles various responses accordingly
 */
public class ErrorHandlingInterceptor implements z_2 {
    /**
     * When false, no token refresh runs and most toasts are suppressed.
     */
    public final boolean authEnabled;

    public ErrorHandlingInterceptor(boolean authEnabled) {
        this.authEnabled = authEnabled;
    }

    /**
     * This does nothing unless authEnabled is set, and only GET and POST requests fetch a new
     * access token.
     */
    public final void refreshAccessToken(e0_2 request) {
        if (authEnabled) {

            // Try to get the text from the request body
            final h0_2 requestBody = request.e;
            try {
                final su.f_2 bodyBuffer = new su.f_2();
                if (requestBody != null) {
                    requestBody.e(bodyBuffer);
                    String requestText = bodyBuffer.U();
                }
            } catch (IOException ignore) {
            }

            switch (request.c) {
                case "GET":
                    ApiManager.instance.getAccessToken();
                    break;
                case "POST":
                    ApiManager.instance.getAccessToken();
                    break;
            }
        }
    }

    @Override
    public i0_2 c(z_2.a_2 chain) throws IOException {
        // Starts at -1 so the first comparison below always differs from a real status code.
        int responseCode = -1;
        e0_2 request = null;
        String localizeddescription = "";
        Analytics.AnalyticsEvent apiResponseError = Analytics.AnalyticsEvent.API_RESPONSES_ERROR;
        try {
            request = chain.e();
            i0_2 response = chain.b(request);

            // The content type is taken before the body is read so the rebuilt body keeps the same
            // media type.
            a0_2 contentType = response.I1.i();

            // Successful responses are returned without touching the body.
            if (response.i()) {
                // If request was successful, return it
                return response;
            } else {
                // Try to get the text from the response body
                String responseText = "";

                // Parse response body json into ErrorResponse class
                ErrorResponse error = null;
                try {
                    responseText = response.I1.v();

                    // The body can be read only once, so the response is rebuilt with the text read
                    e0_2 request2 = response.c;
                    d0_2 protocol = response.d;
                    int code = response.x;
                    String message = response.q;
                    w_2 handshake = response.y;
                    x_2.a_2 headersBuilder = response.H1.d();
                    i0_2 networkResponse = response.J1;
                    i0_2 cacheResponse = response.K1;
                    i0_2 priorResponse = response.L1;
                    long sentRequestAtMillis = response.M1;
                    long receivedResponseAtMillis = response.N1;
                    hu.c_2 exchange = response.O1;
                    j0_2 rs = j0_2.q(contentType, responseText);
                    // If any check fails, the exception lands in the catch below. The original
                    // response, whose body is already read, is then kept, and the description
                    // becomes "unparseable error message".
                    if (code < 0) {
                        throw new IllegalStateException("code < 0: " + code);
                    }
                    if (request2 == null) {
                        throw new IllegalStateException("request == null");
                    }
                    if (protocol == null) {
                        throw new IllegalStateException("protocol == null");
                    }
                    if (message == null) {
                        throw new IllegalStateException("message == null");
                    }
                    x_2 headers = headersBuilder.d();
                    response = new i0_2(request2, protocol, message, code, handshake, headers, rs, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);

                    // If the JSON has no error object, getError() returns null and the resulting
                    // exception also yields "unparseable error message". The response has already
                    // been rebuilt by then.
                    error = new Gson().fromJson(responseText, ErrorResponse.class);
                    localizeddescription = error.getError().getMessage();
                } catch (Exception e) {
                    localizeddescription = "unparseable error message";
                }

                if (responseCode != response.x) {
                    responseCode = response.x;
                    // Only 400, 401, 403, 500 and 503 get handling. Other error codes are returned
                    // silently.
                    switch (responseCode) {

                        case HttpURLConnection.HTTP_BAD_REQUEST:
                            refreshAccessToken(request);
                            try {
                                // Tracking failures for 400 are ignored here. In the other cases
                                // they are not caught.
                                Analytics.getInstance().track(apiResponseError, "localizeddescription", localizeddescription, "usermessage", "HTTP_BAD_REQUEST", "status code", responseCode);
                            } catch (Exception ignored) {

                            }
                            if (authEnabled) {
                                CoreApplication.showToastText("HTTP_BAD_REQUEST");
                                refreshAccessToken(request);
                            }
                            break;
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            refreshAccessToken(request);
                            Analytics.getInstance().track(apiResponseError, "localizeddescription", localizeddescription, "usermessage", "HTTP_INTERNAL_ERROR", "status code", responseCode);
                            // The server message is shown only when the parsed error carries a
                            // code. Otherwise the generic text is shown, and only when authEnabled
                            // is set.
                            if (localizeddescription != null && (error != null && error.getError() != null && error.getError().getCode() != null)) {
                                CoreApplication.showToastText(localizeddescription);
                            } else if (authEnabled) {
                                CoreApplication.showToastText("HTTP_INTERNAL_ERROR");

                            }
                            break;
                        case HttpURLConnection.HTTP_FORBIDDEN:
                            refreshAccessToken(request);
                            if (error != null && error.getError() != null && error.getError().getCode() != null) {
                                // Codes "1" and "1138" post an ApiErrorEvent. Code "17" always
                                // shows a toast, whatever authEnabled is.
                                switch (error.getError().getCode()) {
                                    case "1":
                                    case "1138":
                                        new sy.b_2().getClass();
                                        sy.b_2.b().h(new ApiErrorEvent(localizeddescription));
                                        if (authEnabled) {
                                            CoreApplication.showToastText(localizeddescription);
                                        }
                                        break;
                                    case "17":
                                        CoreApplication.showToastText(localizeddescription);
                                        break;
                                    default:
                                        if (authEnabled) {
                                            CoreApplication.showToastText(localizeddescription);
                                        }
                                        break;
                                }
                            }
                            //fall through
                        case HttpURLConnection.HTTP_UNAUTHORIZED:
                            // A 403 falls into this case, so it is also tracked as
                            // HTTP_UNAUTHORIZED and the token refresh runs again.
                            refreshAccessToken(request);
                            Analytics.getInstance().track(apiResponseError, "localizeddescription", localizeddescription, "usermessage", "HTTP_UNAUTHORIZED", "status code", responseCode);
                            if (authEnabled) {
                                CoreApplication.showToastText("HTTP_UNAUTHORIZED");
                            }
                            break;
                        case HttpURLConnection.HTTP_UNAVAILABLE:
                            refreshAccessToken(request);
                            Analytics.getInstance().track(apiResponseError, "localizeddescription", localizeddescription, "usermessage", "HTTP_UNAVAILABLE", "status code", responseCode);
                            if (authEnabled) {
                                CoreApplication.showToastText("HTTP_UNAVAILABLE");
                            }
                            break;
                        default:
                    }
                }
                // Error responses are returned, not thrown, so callers still see the status and
                // body.
                return response;
            }
        } catch (IOException e) {
            // I/O failures are shown only when authEnabled is set, and are always rethrown.
            if (authEnabled) {
                CoreApplication.showToastText("network error: " + e.getMessage());
            }
            throw e;
        }
    }
}
