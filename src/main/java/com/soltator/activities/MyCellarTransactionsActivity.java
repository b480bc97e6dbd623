/*
 * Builds one text line per UserCellar row, newest created first, and shows them in a plain list.
 * Each line starts with the wine name and year when the vintage and its wine load, then uses the
 * added or drank plural depending on the row's type, with the bottles left from the main cellar
 * user vintage and the row's date.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.content.UserVintageCache;
import app.database.DaoSession;
import app.helpers.DateFormats;
import app.listeners.InjectableActivity;
import soltator.web.app.R;

// The user's cellar changes, newest first: the wine, the bottles added or drunk and when, its bottles left.
public class MyCellarTransactionsActivity extends InjectableActivity {
    public ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> changes = new ArrayList<>();
        for (UserCellar change : DaoSession.getUserCellarDao().queryBuilder()
                .orderDesc(UserCellarDao.Properties.Created_at).list()) {
            // The row's local_cellar_id serves as the key both for this vintage lookup and for the
            // cellar lookup below.
            Vintage vintage = DaoSession.getVintageDao().load(change.local_cellar_id);
            // Without a vintage or a wine the line has no wine prefix.
            String wine = vintage == null || vintage.getLocal_wine() == null ? ""
                    : vintage.getLocal_wine().getName() + " " + vintage.getYear() + ": ";
            UserVintage cellared = UserVintageCache.getMainCellarVintage(change.local_cellar_id);
            // A missing cellar vintage or a null count gives 0 bottles left; e.g. a count of 3
            // uses the plural form for 3.
            int left = cellared == null || cellared.getCellar_count() == null ? 0 : cellared.getCellar_count();
            String bottles = getResources().getQuantityString(R.plurals.bottle_plural, left, left);
            // Any type other than add uses the drank text; the plural is chosen by the row's count
            // and filled with the count, the bottles-left text, the count again and the date.
            changes.add(wine + getResources().getQuantityString(CellarHistoryType.add.equals(change.getType())
                            ? R.plurals.cellar_history_added : R.plurals.cellar_history_drank,
                    change.getCount(), bottles, change.getCount(),
                    DateFormats.dateFormat.format(change.getCreated_at())));
        }
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, changes));
        // The list is built from every row on the main thread before the content is set.
        setContentView(list);
    }
}
