/*
 * Comparator whose ordering is chosen by an integer type. Four shared instances cover types 0 to
 * 3, and any other type value falls through to the FlavorKeyword ordering. Each branch casts both
 * arguments, so the objects must match the type's class.
 */
package app.helpers;

import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.Comparator;

public final class SortComparators implements Comparator {
  public static final SortComparators BY_POSITION = new SortComparators(0);
  public static final SortComparators BY_KEYWORD_COUNT = new SortComparators(1);
  public static final SortComparators BY_UPDATED_AT = new SortComparators(2);
  public static final SortComparators BY_FLAVOR_COUNT = new SortComparators(3);

  // Selects which ordering compare() applies
  public final int type;

  public SortComparators(int type) {
    this.type = type;
  }

  @Override
  public final int compare(Object object1, Object object2) {
    switch (type) {
      case 0:
        // Ascending by position, so lower positions sort first.
        return Integer.compare(((WineClubOptions) object1).position,
            ((WineClubOptions) object2).position);
      case 1:
        // object2 comes first, giving descending keyword count with the highest first.
        return Integer.compare(((FlavorKeywordAndGroup) object2).flavorKeyword.count,
            ((FlavorKeywordAndGroup) object1).flavorKeyword.count);
      case 2:
        // Arguments are reversed, so larger updated_at values sort first.
        return ((CartBackend) object2).updated_at.compareTo(((CartBackend) object1).updated_at);
      default:
        // Swapped Float.compare sorts counts descending, so 5.0 comes before 2.5.
        return Float.compare(((FlavorKeyword) object2).count, ((FlavorKeyword) object1).count);
    }
  }
}
