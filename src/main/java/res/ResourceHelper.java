package res;

import android.util.TypedValue;

public class ResourceHelper {
    // One reusable TypedValue per thread for resource lookups
    public static final ThreadLocal<TypedValue> typedValueCache = ThreadLocal.withInitial(TypedValue::new);
}
