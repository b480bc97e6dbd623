package je;

import android.view.View;

import ni.AccessTokenProvider;

public class ViewAndAuthUtils {

    public static View findView(View root, int id) {
        return root.findViewById(id);
    }

    // The Authorization header value for the provider's current token
    public static String bearerHeader(AccessTokenProvider tokenProvider) {
        return "Bearer " + tokenProvider.getToken();
    }
}
