/*
 * Adapts the wine card's InfoRow list to RecyclerView rows, each a text with its icon and an
 * optional action text. showSection caps how many rows are counted and refreshes the whole
 * CardBuilder. openCellar and openOtherUserVintages start their screens from the activity.
 */
package app.wine.cards;

import android.content.Intent;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.CellarListActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import adapters.BaseAdapter2;
import app.profile.CardBuilder;

import java.util.ArrayList;
import java.util.List;

// The log rows of the wine card; showSection(n) shows the first n of them
public class VintageDetailController extends BaseAdapter2<RecyclerView.ViewHolder> {

    /**
     * Integer.MAX_VALUE means no cap, so every row shows until showSection sets one.
     */
    public static final int DEFAULT_VALUE = Integer.MAX_VALUE;

    public final CardBuilder adapter;
    public final AppCompatActivity activity;
    /**
     * The same activity as activity, used to start activities for a result.
     */
    public final AppCompatActivity host;
    public Fragment fragment;
    public final List<InfoRow> rows = new ArrayList<>();
    public int shownRows = DEFAULT_VALUE;

    public VintageDetailController(CardBuilder adapter, AppCompatActivity activity) {
        super(adapter);
        this.adapter = adapter;
        this.activity = activity;
        this.host = activity;
    }

    public void showSection(int rowCount) {
        shownRows = rowCount;
        // The whole shared CardBuilder is refreshed, not just this section's rows.
        adapter.notifyDataSetChanged();
    }

    // The empty-cellar row: the wines in the user's cellar.
    public void openCellar(UserVintage userVintage) {
        activity.startActivity(new Intent(activity, CellarListActivity.class));
    }

    // The other entries of this wine in the user's wines.
    public void openOtherUserVintages(Vintage vintage) {
        activity.startActivity(new Intent(activity, MyWinesActivity.class).putExtra("wine_id", vintage.getWine_id()));
    }

    @Override
    public int getItemCount() {
        // With 5 rows and showSection(3) this is 3; with showSection(10) it stays 5.
        return Math.min(rows.size(), shownRows);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Child 0 holds the row text and child 1 the action; bind finds them by these positions.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.addView(new TextView(parent.getContext()));
        row.addView(new TextView(parent.getContext()));
        return new RecyclerView.ViewHolder(row) {};
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoRow info = rows.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView text = (TextView) row.getChildAt(0);
        // Some rows carry HTML markup
        text.setText(info.text != null ? Html.fromHtml(info.text) : null);
        // The icon goes at the start (left) edge; passing 0 for the other edges leaves no drawable
        // there.
        text.setCompoundDrawablesWithIntrinsicBounds(info.iconRes, 0, 0, 0);
        // A null listener clears a tap handler left by an earlier bind of a recycled row.
        row.setOnClickListener(info.listener);
        TextView action = (TextView) row.getChildAt(1);
        // Without an action, the text is cleared and the click listener set to null, so a recycled
        // row drops its old action.
        action.setText(info.actionTextRes != null ? activity.getString(info.actionTextRes) : null);
        action.setOnClickListener(info.actionListener);
    }
}
