/*
 * Orders BuyingOptionsActivity list items by checkout price. Each item's data must be a Pair whose
 * second element is the list the activity turns into a CheckoutPrice.
 */
package app.listeners;

import android.util.Pair;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;

import java.util.ArrayList;
import java.util.Comparator;

public final class BuyingOptionsPriceComparator implements Comparator {
    public final BuyingOptionsActivity activity;

    @Override
    public final int compare(Object object, Object object1) {
        BuyingOptionsActivity.ListItem first = (BuyingOptionsActivity.ListItem) object;
        BuyingOptionsActivity.ListItem second = (BuyingOptionsActivity.ListItem) object1;

        CheckoutPrice checkoutprice = activity.getCheckoutPrice((ArrayList) ((Pair) first.data).second);
        CheckoutPrice checkoutprice1 = activity.getCheckoutPrice((ArrayList) ((Pair) second.data).second);

        // Gives ascending order: amounts 12.5 and 9.0 return a positive value, so the second item
        // sorts first. Float.compare ranks NaN above every number.
        return Float.compare(checkoutprice.amount, checkoutprice1.amount);
    }

    public BuyingOptionsPriceComparator(BuyingOptionsActivity buyingoptionsactivity) {
        activity = buyingoptionsactivity;
    }
}
