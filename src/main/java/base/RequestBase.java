package base;

public abstract class RequestBase {

    // Builders are self-typed: T is the concrete builder.
    public abstract static class Builder<T extends Builder<T>> {
    }
}
