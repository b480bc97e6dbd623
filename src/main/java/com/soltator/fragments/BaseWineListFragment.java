/*
 * Lists the signed-in user's vintages from one raw SQL query over the local database, rebuilt on
 * every resume and handed to a cursor adapter. The sort type, search text and grape filters come
 * from the host BaseWineListActivity, and the condition and default order come from config. The
 * query also yields a SECTION key per row for the sticky headers, plus wine name and vintage year
 * for the title. Rows are tied to the host's wine selection state, which fixes click handling and
 * cellar mode when rows are created.
 */
package com.soltator.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyleDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.DaoSession;
import app.listeners.ClickDispatcher;
import app.profile.OpenWineClickListener;
import app.profile.VintageRowHolder;
import app.profile.WineListState;
import app.listeners2.WineListSectionProvider;
import app.sections.StickyHeaderDecoration;
import filters.FilterKey;
import items.SelectableItem;
import listeners.ListenerActivity;
import soltator.web.app.R;
import winelist.SortType;

// The signed-in user's vintages: config.subtitle is the list's condition on UV and LATEST, config.listTitle its order by date;
// the screen's search text, grape filters and sort narrow and order them.
public class BaseWineListFragment extends Fragment {
    /**
     * config is read on every reload, so changes take effect at the next onResume or reloadList
     * call.
     */
    public final Config config = new Config();
    public final WineCursorAdapter adapter = new WineCursorAdapter();
    public ViewGroup emptyContainer;
    public RecyclerView recyclerView;

    public static class Config {
        /**
         * blended is true by default, so a grape filter matches wines of mixed styles unless it is
         * turned off.
         */
        public boolean blended = true;
        public String subtitle;
        public String listTitle;
    }

    // The host inflates its empty text into the container as it creates the fragment, before its view
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        emptyContainer = new FrameLayout(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        if (getActivity() instanceof ListenerActivity) {
            // The selection state is set only when the host is a ListenerActivity. Otherwise state
            // stays null, rows are created without cellar controls, and the click handlers get a
            // null state.
            adapter.state = ((ListenerActivity) getActivity()).getWineSelection();
            adapter.state.activity = getActivity();
        }
        recyclerView.addItemDecoration(new StickyHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height),
                android.R.layout.simple_list_item_1, new WineListSectionProvider(this)));
        root.addView(recyclerView);
        // The empty container is added after the list, so it draws on top of it when visible.
        root.addView(emptyContainer);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made on other screens while this one was
        // hidden.
        reloadList();
    }

    public void reloadList() {
        // Callers must host this in a BaseWineListActivity, since the method casts the activity to
        // read the sort, filters and search text.
        String uv = UserVintageDao.TABLENAME, vintage = UserVintageDao.Properties.Vintage_id.columnName, name = "W." + WineDao.Properties.Name.columnName;
        String rating = "R." + ReviewDao.Properties.Rating.columnName;
        String style = "W." + WineDao.Properties.Style_id.columnName, styleGrapes = " FROM " + GrapeToWineStyleDao.TABLENAME + " GS WHERE GS."
                + GrapeToWineStyleDao.Properties.WineStyleId.columnName + " = " + style;
        BaseWineListActivity activity = (BaseWineListActivity) getActivity();
        SortType sort = activity.filterViewModel.getSortType();
        // NAME sorts by name ignoring case, RATING by rating from high to low, and any other sort
        // by config.listTitle. An empty order adds no ORDER BY clause.
        String order = sort == SortType.NAME ? name + " COLLATE NOCASE" : sort == SortType.RATING ? rating + " DESC" : config.listTitle;
        List<String> args = new ArrayList<>();
        // Arguments must follow the order of the placeholders in the SQL: user id first, then the
        // search term, then one per grape. config.subtitle is pasted in as raw SQL and must hold
        // no placeholders, or the arguments shift.
        args.add(String.valueOf(CoreApplication.getUserId()));
        StringBuilder where = new StringBuilder();
        if (!TextUtils.isEmpty(activity.searchQuery)) {
            where.append(" AND ").append(name).append(" LIKE ?");
            // Emptiness is checked before trimming, so "  merlot " searches for "%merlot%", while
            // a query of only spaces becomes "%%" and matches any name that is not null.
            args.add("%" + activity.searchQuery.trim() + "%");
        }
        List<String> grapes = new ArrayList<>();
        for (SelectableItem item : activity.filterViewModel.getFilters())
            if (item.key == FilterKey.GRAPE) grapes.add(String.valueOf(item.value));
        if (!grapes.isEmpty()) {
            // A wine has the grapes of its style; without blends only single-grape styles count
            where.append(" AND EXISTS (SELECT 1").append(styleGrapes).append(" AND GS.").append(GrapeToWineStyleDao.Properties.GrapeId.columnName)
                    .append(" IN (SELECT ").append(GrapeDao.Properties.Id.columnName).append(" FROM ").append(GrapeDao.TABLENAME).append(" WHERE ")
                    .append(GrapeDao.Properties.Name.columnName).append(" IN (").append(TextUtils.join(",", Collections.nCopies(grapes.size(), "?"))).append(")))");
            args.addAll(grapes);
            // The count subquery keeps only styles with exactly one grape in the join table, so
            // blends drop out when blended is false.
            if (!config.blended) where.append(" AND (SELECT COUNT(*)").append(styleGrapes).append(") = 1");
        }
        // SECTION is the group key of each row. Under NAME it is the upper-cased first letter,
        // under RATING the rating itself, and otherwise the year of the record's creation time.
        // That time is stored in milliseconds, so it is divided by 1000 before SQLite reads it as
        // seconds.
        String section = sort == SortType.NAME ? "upper(substr(" + name + ", 1, 1))" : sort == SortType.RATING ? rating
                : "strftime('%Y', UV." + UserVintageDao.Properties.Created_at.columnName + " / 1000, 'unixepoch')";
        // The LEFT JOINs keep user vintages with no vintage, wine or review row, leaving those
        // columns null. LATEST gives each vintage its highest review id and user vintage id across
        // all users, for config.subtitle to compare against.
        String sql = "SELECT UV.*, " + section + " AS SECTION, " + name + " AS WINE_NAME, V." + VintageDao.Properties.Year.columnName + " AS VINTAGE_YEAR FROM " + uv
                + " UV LEFT JOIN " + VintageDao.TABLENAME + " V ON V." + VintageDao.Properties.Id.columnName + " = UV." + vintage
                + " LEFT JOIN " + WineDao.TABLENAME + " W ON W." + WineDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName
                + " LEFT JOIN " + ReviewDao.TABLENAME + " R ON R." + ReviewDao.Properties.Local_id.columnName + " = UV." + UserVintageDao.Properties.Review_id.columnName
                + " LEFT JOIN (SELECT " + vintage + ", MAX(" + UserVintageDao.Properties.Review_id.columnName + ") AS latest_review_id, MAX("
                + UserVintageDao.Properties.Id.columnName + ") AS latest_user_vintage FROM " + uv + " GROUP BY " + vintage + ") LATEST ON LATEST."
                + vintage + " = UV." + vintage + " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = ?"
                + (TextUtils.isEmpty(config.subtitle) ? "" : " AND " + config.subtitle) + where
                + (TextUtils.isEmpty(order) ? "" : " ORDER BY " + order);
        // swap closes the previous cursor, so no earlier query stays open after a reload.
        adapter.swap(DaoSession.getInstance().db.rawQuery(sql, args.toArray(new String[0])));
        if (emptyContainer != null)
            emptyContainer.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Swapping in null closes the last cursor when the fragment is destroyed.
        adapter.swap(null);
    }

    /**
     * Backs rows with a cursor from reloadList. Each bind moves the cursor to its position and
     * loads the full user vintage by local id.
     */
    public static class WineCursorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Cursor cursor;
        public WineListState state;

        public void swap(Cursor newCursor) {
            // The adapter owns its cursor and closes it when a new one, or null, replaces it.
            if (cursor != null)
                cursor.close();
            cursor = newCursor;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null cursor counts as no rows, so the list draws empty before the first reload and
            // after destruction.
            return cursor == null ? 0 : cursor.getCount();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_list_row, parent, false);
            VintageRowHolder holder = new VintageRowHolder(row, row.findViewById(R.id.count), row.findViewById(R.id.wine_image));
            // A tap opens the wine; a cellar row's minus takes a bottle out
            row.setOnClickListener(new OpenWineClickListener(state, holder));
            // The minus button gets a ClickDispatcher with the state, the holder and a code.
            row.findViewById(R.id.minus).setOnClickListener(new ClickDispatcher(state, holder, 5));
            // Cellar mode is read when the holder is created, so holders already made keep their
            // minus and count visibility if the mode changes later.
            boolean cellar = state != null && state.cellarMode;
            row.findViewById(R.id.minus).setVisibility(cellar ? View.VISIBLE : View.GONE);
            holder.countEdit.setVisibility(cellar ? View.VISIBLE : View.GONE);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            cursor.moveToPosition(position);
            VintageRowHolder row = (VintageRowHolder) holder;
            // The full record is loaded by local id on every bind, so the count and tag reflect
            // the database at bind time, not only the cursor's copy.
            row.userVintage = DaoSession.getUserVintageDao().load(cursor.getLong(cursor.getColumnIndexOrThrow(UserVintageDao.Properties.Local_id.columnName)));
            row.container.setTag(row.userVintage);
            row.countEdit.setText(String.valueOf(row.userVintage.cellar_count));
            String note = cursor.getString(cursor.getColumnIndexOrThrow(UserVintageDao.Properties.Personal_note.columnName));
            // The year is read as text; when it is null it is left out, and a note, when present,
            // follows after a dot.
            String year = cursor.getString(cursor.getColumnIndexOrThrow("VINTAGE_YEAR"));
            ((TextView) holder.itemView.findViewById(R.id.title)).setText(cursor.getString(cursor.getColumnIndexOrThrow("WINE_NAME")) + (year == null ? "" : " " + year)
                    + (note == null ? "" : " · " + note));
        }
    }
}
