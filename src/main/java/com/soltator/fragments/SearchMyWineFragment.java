/*
 * On each query change, runs a raw SQL join from the signed-in user's vintages through vintages to
 * wines and lists the distinct wine names that contain the text. Results go into a
 * SearchAllSoltatorFragment.ResultsAdapter as plain strings.
 */
package com.soltator.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.SearchQueryListener;
import app.database.DaoSession;

// The names of the signed-in user's wines that hold the query.
public class SearchMyWineFragment extends Fragment implements SearchQueryListener {
    public final SearchAllSoltatorFragment.ResultsAdapter adapter = new SearchAllSoltatorFragment.ResultsAdapter();

    public interface Host {
        SearchView getSearchView();

        void clearSearchQuery();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onQueryTextChange(String newText) {
        // Table and column names come from the DAO constants, and the user id and pattern are
        // bound as ? parameters. With user 7 and text "cab", the query keeps each name once for
        // every wine user 7 holds a vintage of whose name is LIKE "%cab%"; SQLite's LIKE ignores
        // case for ASCII letters.
        String sql = "SELECT DISTINCT W." + WineDao.Properties.Name.columnName + " FROM " + UserVintageDao.TABLENAME + " UV JOIN " + VintageDao.TABLENAME
                + " V ON V." + VintageDao.Properties.Id.columnName + " = UV." + UserVintageDao.Properties.Vintage_id.columnName + " JOIN " + WineDao.TABLENAME
                + " W ON W." + WineDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName + " WHERE UV."
                + UserVintageDao.Properties.User_id.columnName + " = ? AND W." + WineDao.Properties.Name.columnName + " LIKE ?";
        List<Object> names = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading throws; the query runs on the
        // thread that calls onQueryTextChange.
        try (Cursor cursor = DaoSession.getInstance().db.rawQuery(sql, new String[]{String.valueOf(CoreApplication.getUserId()), "%" + newText + "%"})) {
            // Column 0 is the single selected name.
            while (cursor.moveToNext())
                names.add(cursor.getString(0));
        }
        // The list is replaced, not merged, so an empty result clears it.
        adapter.items = names;
        adapter.notifyDataSetChanged();
    }
}
