package utils;

import com.soltator.databasemanager.vivinomodels.SmartOrder;

import app.database.DaoSession;

public class SmartOrderUtils {

    // The shop feed weight of a card type; its smart order row is keyed by the type's ordinal
    public static Float getScore(Enum<?> cardType) {
        SmartOrder order = DaoSession.getSmartOrderDao().load((long) cardType.ordinal());
        return order != null ? order.getWeight() : null;
    }
}
