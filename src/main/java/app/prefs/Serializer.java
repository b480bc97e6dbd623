package app.prefs;

// Turns a preference entry's value into the text that is stored.
public interface Serializer<T> {
    String serialize(T value);
}
