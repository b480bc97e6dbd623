/*
 * Checks the shared sort comparators, the filter predicate and the message check of
 * ConfigException. Comparators are applied with List.sort on fixed-size lists built by
 * Arrays.asList. The predicate's second constructor argument chooses the rule by which the
 * template it was built with is compared to each tested value.
 */
package app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.vivinomodels.CartBackend;

import config.ConfigException;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** Sort and filter rules of clubs, carts and merchants; config errors need a message. */
public class SortAndFilterRulesTest {

    /**
     * Builds a club option with only position and discount set; either may be null.
     */
    static WineClubOptions option(Integer position, Integer discount) {
        WineClubOptions option = new WineClubOptions();
        option.position = position;
        option.discountPercentage = discount;
        return option;
    }

    static Merchant merchant(long id) {
        Merchant merchant = new Merchant();
        merchant.id = id;
        return merchant;
    }

    @Test
    public void clubOptionsSortByPositionAndCartsNewestFirst() {
        List<WineClubOptions> options = Arrays.asList(option(12, null), option(3, null), option(6, null));
        // Sorting by position is ascending, so 12, 3, 6 becomes 3, 6, 12.
        options.sort(SortComparators.BY_POSITION);
        assertEquals(Integer.valueOf(3), options.get(0).position);
        assertEquals(Integer.valueOf(12), options.get(2).position);

        CartBackend old = new CartBackend(), recent = new CartBackend();
        old.updated_at = new Date(1000);
        recent.updated_at = new Date(2000);
        List<CartBackend> carts = Arrays.asList(old, recent);
        // Newest first: the cart updated at 2000 ms sorts ahead of the one at 1000 ms.
        carts.sort(SortComparators.BY_UPDATED_AT);
        assertSame(recent, carts.get(0));
    }

    @Test
    public void filtersMatchSameDiscountMerchantOrListedName() {
        // Rule 0 compares discounts only: both are null here, so the differing positions still
        // match, while a discount of 10 against null does not.
        assertTrue(new FilterPredicate(option(3, null), 0).test(option(6, null)));
        assertFalse(new FilterPredicate(option(3, 10), 0).test(option(6, null)));
        // Rule 1 matches merchants by id alone.
        assertTrue(new FilterPredicate(merchant(1000), 1).test(merchant(1000)));
        assertFalse(new FilterPredicate(merchant(1000), 1).test(merchant(1001)));
        // Rule 2 tests whether a string is in the given list.
        assertTrue(new FilterPredicate(Arrays.asList("us", "fr"), 2).test("fr"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void configErrorWithoutMessageIsRefused() {
        new ConfigException("");
    }
}
