package mi;

/**
 * Stand-in for the Salesforce knowledge SDK's base request, built by its self-typed builder.
 */
public abstract class a_2 {

    public a_2(a_3<?> builder) {
    }

    public static abstract class a_3<T extends a_3<T>> {
        // The builder itself, typed as the concrete builder so that chained calls keep it.
        public abstract T c();
    }
}
