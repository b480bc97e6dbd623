package app.loading;

// What asked a band to load its items
public class LoadRequest {
}
