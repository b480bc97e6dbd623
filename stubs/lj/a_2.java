package lj;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the Salesforce service SDK's weak optional: a value that may be absent or gone.
 */
public class a_2<T> {

    public static final a_2<?> a = new a_2<>(null);

    private final WeakReference<T> value;

    public a_2(T value) {
        this.value = new WeakReference<>(value);
    }

    public boolean d() {
        return value.get() != null;
    }

    public T get() {
        return value.get();
    }
}
