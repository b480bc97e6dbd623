package helpers;

import app.dispatch2.MultiActionListener;

// Google's contacts service can't be reached and Google sign-in is not rebuilt (see README), so
// no contacts load and the listener's re-authorisation is never asked for
public class GoogleContactsLoader {

    public void load(String googleId, String token, MultiActionListener listener) {
    }
}
