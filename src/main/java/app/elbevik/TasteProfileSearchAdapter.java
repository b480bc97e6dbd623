/*
 * Lists regions, grapes and wine styles read from the local database through a cursor, shows each
 * row's name with either its type or the like or dislike recorded for it, and reports a tapped row
 * to the listener. queryCursor builds one UNION ALL query over the chosen types, filtered by the
 * static activeFilter; searchFilter runs it on the Filter's worker thread and then swaps the
 * result in, closing the old cursor. Because activeFilter is static, every instance and every
 * queryCursor call shares the last filter text. setSignal records a like or dislike and redraws
 * all rows.
 */
package app.elbevik;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.TypeOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.DaoSession;
import enums.TasteProfileSearchType;
import soltator.web.app.R;

/**
 * The regions, grapes and wine styles that match the search, one row each, with the like or dislike given
 * here. Cursor columns: 0 _id, 1 type, 2 object id, 3 name, 4 type of, 5 facet order, 6 country.
 */
public class TasteProfileSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface TasteProfileSearchListener {
        void onSearchTypeSelected(TasteProfileSearchType facet, long objectId, TypeOf typeOf, String objectName);
    }

    // The text searched for; null lists everything
    public static String activeFilter;
    public Cursor cursor;
    public final TasteProfileSearchListener listener;
    public final List<TasteProfileSearchType> types;
    // Row key (type name and object id) to true for like, false for dislike
    public final Map<String, Boolean> signals = new HashMap<>();
    // Whether the rows shown are search results rather than the popular ones
    public boolean isSearching;

    public final Filter searchFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty constraint counts as no filter, so clearing the search text brings back the
            // full list.
            activeFilter = constraint == null || constraint.length() == 0 ? null : constraint.toString();
            results.values = queryCursor(types);
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The old cursor is closed before it is replaced, so nothing else may keep reading it
            // once results are published.
            cursor.close();
            cursor = (Cursor) results.values;
            isSearching = activeFilter != null;
            notifyDataSetChanged();
        }
    };

    /**
     * types decides which object kinds later searches cover; the first cursor comes from the
     * caller and is shown as given.
     */
    public TasteProfileSearchAdapter(Cursor cursor, TasteProfileSearchListener listener, boolean singleFacet, List<TasteProfileSearchType> types) {
        this.cursor = cursor;
        this.listener = listener;
        this.types = types;
    }

    public TasteProfileSearchAdapter(Cursor cursor, TasteProfileSearchListener listener) {
        // Searches cover every TasteProfileSearchType.
        this(cursor, listener, false, Arrays.asList(TasteProfileSearchType.values()));
    }

    public static Cursor queryAllCursor() {
        return queryCursor(Arrays.asList(TasteProfileSearchType.values()));
    }

    // Rows come grouped by country, as the section headers need
    public static Cursor queryCursor(List<TasteProfileSearchType> types) {
        List<String> selects = new ArrayList<>();
        List<String> args = new ArrayList<>();
        for (TasteProfileSearchType type : types) {
            String select;
            switch (type) {
                case REGION:
                    select = "SELECT _id AS OBJECT_ID, 'REGION' AS TYPE, NAME, IFNULL(COUNTRY, '') AS COUNTRY FROM REGION";
                    break;
                case GRAPE:
                    select = "SELECT _id AS OBJECT_ID, 'GRAPE' AS TYPE, NAME, '' AS COUNTRY FROM GRAPE";
                    break;
                default:
                    select = "SELECT WS._id AS OBJECT_ID, 'WINE_STYLE' AS TYPE, WS.NAME AS NAME, IFNULL(R.COUNTRY, '') AS COUNTRY"
                            + " FROM WINE_STYLE WS LEFT JOIN REGION R ON R._id = WS.REGION_ID";
            }
            // Each type's part has its own LIKE placeholder, so one pattern argument is added per
            // type; with two types and the filter wine, the arguments are %wine% twice.
            selects.add("SELECT OBJECT_ID, TYPE, NAME, COUNTRY, " + type.ordinal() + " AS FACET FROM (" + select + ")"
                    + (activeFilter != null ? " WHERE NAME LIKE ?" : ""));
            if (activeFilter != null) {
                // The % on both sides makes a contains match; the text is bound as an argument,
                // but any % or _ in it still act as SQLite LIKE wildcards.
                args.add("%" + activeFilter + "%");
            }
        }
        // The row _id is OBJECT_ID * 3 + FACET, e.g. object 7 of a type with ordinal 1 gives 22,
        // so equal object ids of different types get different row ids as long as every ordinal is
        // below 3. Column 4 always holds the DECLARED name.
        String sql = "SELECT OBJECT_ID * 3 + FACET AS _id, TYPE, OBJECT_ID, NAME, '" + TypeOf.DECLARED.name() + "', FACET, COUNTRY FROM ("
                + String.join(" UNION ALL ", selects) + ") ORDER BY COUNTRY, FACET, NAME";
        return DaoSession.getInstance().db.rawQuery(sql, args.toArray(new String[0]));
    }

    public void setSignal(String key, boolean like) {
        signals.put(key, like);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cursor.getCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Moves the one cursor this adapter holds; the columns below are read at that row.
        cursor.moveToPosition(position);
        // Column 1 holds the TYPE text from the query, which has to equal a TasteProfileSearchType
        // constant name or valueOf throws.
        TasteProfileSearchType type = TasteProfileSearchType.valueOf(cursor.getString(1));
        long objectId = cursor.getLong(2);
        String name = cursor.getString(3);
        TypeOf typeOf = TypeOf.valueOf(cursor.getString(4));
        // The key is the type name followed directly by the id, e.g. REGION and 42 give REGION42,
        // so setSignal has to be given keys built the same way.
        Boolean like = signals.get(type.name() + objectId);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(name);
        TextView signal = holder.itemView.findViewById(android.R.id.text2);
        // With no signal the row shows the type's singular label, otherwise the like or dislike
        // string.
        signal.setText(like == null ? type.singular : holder.itemView.getContext().getString(like ? R.string.like : R.string.dislike));
        // The values are captured at bind time, so a tap reports this row's data even after the
        // cursor has moved elsewhere.
        holder.itemView.setOnClickListener(v -> listener.onSearchTypeSelected(type, objectId, typeOf, name));
    }
}
