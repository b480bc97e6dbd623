package it;

/**
 * Stand-in for kotlinx's mutable state flow: holds the latest value.
 */
public class y_2<T> {

    public volatile T value;

    public y_2(T value) {
        this.value = value;
    }
}
