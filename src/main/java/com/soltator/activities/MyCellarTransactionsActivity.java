package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;

import java.util.ArrayList;
import java.util.List;

import app.database.DaoSession;
import app.helpers.DateFormats;
import app.listeners.InjectableActivity;
import soltator.web.app.R;

// The user's cellar changes, newest first: the bottles added or drunk, and when.
public class MyCellarTransactionsActivity extends InjectableActivity {
    public ListView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> changes = new ArrayList<>();
        for (UserCellar change : DaoSession.getUserCellarDao().queryBuilder().orderDesc(UserCellarDao.Properties.Created_at).list()) {
            String bottles = getResources().getQuantityString(R.plurals.bottle_plural, change.getCount(), change.getCount());
            changes.add(getResources().getQuantityString(CellarHistoryType.add.equals(change.getType()) ? R.plurals.cellar_history_added : R.plurals.cellar_history_drank,
                    change.getCount(), bottles, change.getCount(), DateFormats.dateFormat.format(change.getCreated_at())));
        }
        list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, changes));
        setContentView(list);
    }
}
