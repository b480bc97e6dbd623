package app.store;

// A count that a store action hands on.
public class CountResult {
    public int count;
}
