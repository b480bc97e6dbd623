package ni;

// Hands out the current access token
public interface a_2 {
    String a();
}
