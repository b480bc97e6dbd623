package format;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.text.NumberFormat;
import java.util.Currency;

public class VintageFormatter {

    // The price the user paid, in its currency when it has one, e.g. "$12.50"
    public static String formatPrice(UserVintage userVintage) {
        UserVintage.Price price = userVintage.getLocal_price();
        NumberFormat format = NumberFormat.getCurrencyInstance();
        if (price.currency != null) {
            format.setCurrency(Currency.getInstance(price.currency));
        }
        return price.amount == null ? "" : format.format(price.amount);
    }
}
