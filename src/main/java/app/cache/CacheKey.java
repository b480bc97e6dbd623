package app.cache;

// A typed key into a cache.
public class CacheKey<T> {
    public final String name;

    public CacheKey(String name) {
        this.name = name;
    }
}
