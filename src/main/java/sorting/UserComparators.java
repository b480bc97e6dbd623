/*
 * Holds a comparator that casts both arguments to User and orders them by alias.
 */
package sorting;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.Comparator;

public class UserComparators {

    // By alias, ignoring case; users without one last
    public static final Comparator<Object> DEFAULT = (a, b) -> {
        String x = ((User) a).getAlias();
        String y = ((User) b).getAlias();
        if (x == null || y == null) {
            // A null alias only on a gives 1 and only on b gives -1, so users without an alias
            // sort last; two nulls tie.
            return x == null ? (y == null ? 0 : 1) : -1;
        }
        return x.compareToIgnoreCase(y);
    };
}
