package ni;

// Hands out the current access token
public interface AccessTokenProvider {
    String getToken();
}
