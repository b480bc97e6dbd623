package com.facebook;

import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The app's own query helper.
 */
public final class a_2 {
    // Rows of the given vintage.
    public static WhereCondition a(Vintage vintage, Property vintageIdProperty) {
        return vintageIdProperty.eq(vintage.getId());
    }
}
