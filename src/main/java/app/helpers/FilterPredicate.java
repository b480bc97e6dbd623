/*
 * Tests an element against a stored value, with the comparison chosen by an integer type fixed at
 * construction. WineClubOptions match on discount percentage, Merchant matches on id, and any
 * other type checks whether a String is in a List.
 */
package app.helpers;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.WineClubOptions;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public final class FilterPredicate implements Predicate {

  public final int type;
  public final Object value;

  public FilterPredicate(Object value, int type) {
    this.type = type;
    this.value = value;
  }

  // type 0: same discount, 1: same merchant id, otherwise: contained in the list
  @Override public final boolean test(Object input) {
    switch (type) {
      case 0:
        WineClubOptions valueOption = (WineClubOptions) value;
        WineClubOptions inputOption = (WineClubOptions) input;
        // Objects.equals treats two null discounts as equal instead of throwing.
        return Objects.equals(valueOption.discountPercentage, inputOption.discountPercentage);
      case 1:
        Merchant merchantValue = (Merchant) value;
        Merchant merchantInput = (Merchant) input;
        return Objects.equals(merchantInput.getId(), merchantValue.getId());
      default:
        // Any type other than 0 or 1 lands here, so value must be a List and input a String, or
        // the casts throw ClassCastException.
        return ((List) value).contains((String) input);
    }
  }
}
