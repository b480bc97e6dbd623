/*
 * Orders Flavor objects by how many primary keywords each has, counting a null keyword list as
 * zero; the comparator casts its arguments, so each element must be a Flavor.
 */
package app.comparators;

import com.soltator.jsonModels.Flavor;

import java.util.Comparator;

public final class FlavorOrder {
    // Flavors with the most keywords first.
    public static final Comparator<Object> ORDER = (a, b) -> Integer.compare(count((Flavor) b), count((Flavor) a));

    public static int count(Flavor flavor) {
        return flavor.primary_keywords == null ? 0 : flavor.primary_keywords.size();
    }
}
