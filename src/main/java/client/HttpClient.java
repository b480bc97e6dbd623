package client;

// The HTTP client an API service sends its calls through.
public class HttpClient {
}
