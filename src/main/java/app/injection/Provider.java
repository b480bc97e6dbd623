package app.injection;

// Hands out one binding of the component
public interface Provider<T> {
    T get();
}
