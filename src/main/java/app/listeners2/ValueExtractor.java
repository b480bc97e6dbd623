/*
 * Provides three stream mapping functions selected by mode. SUM_COUNTS turns a map entry into the
 * sum of its list's keyword counts, MERCHANT_ID takes a merchant's id, and KEY_STREAM turns a
 * HashMap into a stream of its keys. Any mode other than 0 or 1 falls through to the key stream.
 */
package app.listeners2;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public final class ValueExtractor implements Function {
    public final int mode;
    public static final ValueExtractor SUM_COUNTS = new ValueExtractor(0);
    public static final ValueExtractor MERCHANT_ID = new ValueExtractor(1);
    public static final ValueExtractor KEY_STREAM = new ValueExtractor(2);

    public ValueExtractor(final int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object obj) {
        final int mode = this.mode;
        if (mode == 0) {
            Map.Entry entry = (Map.Entry) obj;
            // E.g. an entry whose list holds counts 2, 5 and 1 yields 8, and an empty list yields
            // 0.
            return ((ArrayList) entry.getValue()).stream().mapToInt(FlavorCountMapper.INSTANCE).sum();
        }
        return mode == 1 ? ((Merchant) obj).getId() : ((HashMap) obj).keySet().stream();
    }
}
