package t3;

import okhttp3.Challenge;

// One part of a server response: an authentication challenge's scheme and realm
public class AuthChallenge {

    public final String scheme;
    public final String realm;

    public AuthChallenge(Challenge challenge) {
        scheme = challenge.scheme();
        realm = challenge.realm();
    }
}
