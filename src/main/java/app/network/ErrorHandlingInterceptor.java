/*
 * Passes each request on and returns successful responses untouched. For a failed response, it
 * reads the body once, rebuilds the response around that text so later readers still get it, and
 * parses it as an ErrorResponse to find a message. The status code then picks the handling. 400,
 * 401, 403, 500 and 503 all call refreshAccessToken, are tracked in analytics, and show a toast,
 * in most branches only when authEnabled is set. A 403 with code 1 or 1138 also posts an
 * ApiErrorEvent on the default EventBus. Network IOExceptions are toasted when authEnabled is set
 * and then rethrown.
 */
package app.network;

import api.ApiErrorEvent;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.net.HttpURLConnection;

import analytics.Analytics;

/**
 * This interceptor examines HTTP response codes
 * and handles various responses accordingly
 */
public class ErrorHandlingInterceptor implements Interceptor {
    /**
     * Gates the token refresh and most of the toasts shown below.
     */
    public final boolean authEnabled;

    public ErrorHandlingInterceptor(boolean authEnabled) {
        this.authEnabled = authEnabled;
    }

    /**
     * Does nothing unless authEnabled is set; GET and POST then ask ApiManager for an access
     * token, and any other method skips that request.
     */
    public final void refreshAccessToken(Request request) {
        if (authEnabled) {

            // Try to get the text from the request body
            final RequestBody requestBody = request.body();
            // Errors while reading the request body are ignored, so the method switch below still
            // runs.
            try {
                final okio.Buffer bodyBuffer = new okio.Buffer();
                if (requestBody != null) {
                    requestBody.writeTo(bodyBuffer);
                    String requestText = bodyBuffer.readUtf8();
                }
            } catch (IOException ignore) {
            }

            switch (request.method()) {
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
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Starts at -1, which no real status code equals, so the comparison further down is true
        // for every failed response.
        int responseCode = -1;
        Request request = null;
        String localizeddescription = "";
        Analytics.AnalyticsEvent apiResponseError = Analytics.AnalyticsEvent.API_RESPONSES_ERROR;
        try {
            request = chain.request();
            Response response = chain.proceed(request);

            // The content type is captured before the body is consumed, so the rebuilt body keeps
            // the same media type.
            MediaType contentType = response.body().contentType();

            if (response.isSuccessful()) {
                // If request was successful, return it
                return response;
            } else {
                // Try to get the text from the response body
                String responseText = "";

                // Parse response body json into ErrorResponse class
                ErrorResponse error = null;
                // Any exception while rebuilding or parsing leaves the message as "unparseable
                // error message" and error possibly null, which the code checks below rely on.
                try {
                    // string() consumes the body, so from here only responseText holds its
                    // content.
                    responseText = response.body().string();

                    // The body can be read only once, so the response is rebuilt with the text read
                    Request request2 = response.request();
                    Protocol protocol = response.protocol();
                    int code = response.code();
                    String message = response.message();
                    Handshake handshake = response.handshake();
                    Headers.Builder headersBuilder = response.headers().newBuilder();
                    Response networkResponse = response.networkResponse();
                    Response cacheResponse = response.cacheResponse();
                    Response priorResponse = response.priorResponse();
                    long sentRequestAtMillis = response.sentRequestAtMillis();
                    long receivedResponseAtMillis = response.receivedResponseAtMillis();
                    okhttp3.internal.connection.Exchange exchange = response.exchange();
                    // A new in-memory body is created from the text read, so whoever receives this
                    // response can still read the error body.
                    ResponseBody rs = ResponseBody.create(contentType, responseText);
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
                    Headers headers = headersBuilder.build();
                    response = new Response(request2, protocol, message, code, handshake, headers, rs, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);

                    // Gson returns null for empty text, so getError() then throws and the fallback
                    // message is used instead.
                    error = new Gson().fromJson(responseText, ErrorResponse.class);
                    localizeddescription = error.getError().getMessage();
                } catch (Exception e) {
                    localizeddescription = "unparseable error message";
                }

                if (responseCode != response.code()) {
                    responseCode = response.code();
                    switch (responseCode) {

                        // A 400 refreshes the token once, and again after the toast when
                        // authEnabled is set; only in this branch are analytics failures ignored.
                        case HttpURLConnection.HTTP_BAD_REQUEST:
                            refreshAccessToken(request);
                            try {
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
                            // The server's own message is shown even without authEnabled, but only
                            // when the body parsed with an error code; otherwise the generic text
                            // is shown only when authEnabled is set.
                            if (localizeddescription != null && (error != null && error.getError() != null && error.getError().getCode() != null)) {
                                CoreApplication.showToastText(localizeddescription);
                            } else if (authEnabled) {
                                CoreApplication.showToastText("HTTP_INTERNAL_ERROR");

                            }
                            break;
                        case HttpURLConnection.HTTP_FORBIDDEN:
                            refreshAccessToken(request);
                            if (error != null && error.getError() != null && error.getError().getCode() != null) {
                                // Code 17 is toasted regardless of authEnabled; codes 1 and 1138
                                // also post an ApiErrorEvent carrying the parsed message to the
                                // default EventBus.
                                switch (error.getError().getCode()) {
                                    case "1":
                                    case "1138":
                                        new org.greenrobot.eventbus.EventBus().getClass();
                                        org.greenrobot.eventbus.EventBus.getDefault().post(new ApiErrorEvent(localizeddescription));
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
                            // Reached by a 401 and also by any 403 falling through, so a 403
                            // refreshes a second time and is tracked under the HTTP_UNAUTHORIZED
                            // label.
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
                // Any other failing code is returned here, as the rebuilt response, with no extra
                // handling.
                return response;
            }
        } catch (IOException e) {
            // Only IOExceptions from the chain get a toast; they are rethrown so the caller still
            // sees the failure, and other exception types propagate untouched.
            if (authEnabled) {
                CoreApplication.showToastText("network error: " + e.getMessage());
            }
            throw e;
        }
    }
}
