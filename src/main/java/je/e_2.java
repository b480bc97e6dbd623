package je;

import android.view.View;

import ni.a_2;

public class e_2 {

    public static View n(View root, int id) {
        return root.findViewById(id);
    }

    // The Authorization header value for the provider's current token
    public static String p(a_2 tokenProvider) {
        return "Bearer " + tokenProvider.a();
    }
}
