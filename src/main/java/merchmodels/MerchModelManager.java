package merchmodels;

import java.util.HashMap;

// What the shop feed loaded last: the top band and the cached cards and items
public final class MerchModelManager {
    public static Object band;
    public static final HashMap cachedCards = new HashMap();
    public static final HashMap cachedItems = new HashMap();
}
