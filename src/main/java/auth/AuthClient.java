package auth;

import java.io.IOException;
import java.util.concurrent.Semaphore;

import app.network.ApiManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthClient {

    /**
     * On a 401 the session is refreshed with its refresh token, one request at a time under
     * tokenLock, and the request is sent once more with the new access token.
     */
    public static class TokenRefreshInterceptor implements Interceptor {
        public final Semaphore tokenLock = new Semaphore(1);

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            if (response.code() != 401 || ApiManager.session == null || request.url().encodedPath().contains("oauth")) {
                return response;
            }
            tokenLock.acquireUninterruptibly();
            try {
                ApiManager.refreshAccessToken(ApiManager.session.getRefreshToken());
            } finally {
                tokenLock.release();
            }
            response.close();
            return chain.proceed(request.newBuilder().header("Authorization", "Bearer " + ApiManager.session.getAccessToken()).build());
        }
    }
}
