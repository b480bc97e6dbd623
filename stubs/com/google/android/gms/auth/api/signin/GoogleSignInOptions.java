package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google sign-in options: what a sign-in asks for.
 */
public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new Builder().build();

    public final Set<Scope> scopes;

    public final String serverClientId;

    private GoogleSignInOptions(Builder builder) {
        scopes = builder.scopes;
        serverClientId = builder.serverClientId;
    }

    public static final class Builder {

        private final Set<Scope> scopes = new HashSet<>();
        private String serverClientId;

        private Builder() {
            scopes.add(new Scope("profile"));
        }

        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
            serverClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            scopes.add(new Scope("email"));
            return this;
        }

        /**
         * A later, different server client id here or in requestServerAuthCode just overwrites the
         * earlier one; the real builder throws IllegalArgumentException.
         */
        public Builder requestIdToken(String serverClientId) {
            scopes.add(new Scope("openid"));
            this.serverClientId = serverClientId;
            return this;
        }

        /**
         * forceCodeForRefreshToken is ignored here.
         */
        public Builder requestServerAuthCode(String serverClientId, boolean forceCodeForRefreshToken) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            for (Scope s : scopes) this.scopes.add(s);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(this);
        }
    }
}
