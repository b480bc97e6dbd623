/*
 * Lists a header row followed by one row per WineClubReason, each a padded TextView. The header
 * shows the title, with the subtitle on a second line when there is one, and takes no clicks; each
 * reason row passes clicks, with its holder, to a ClickDispatcher bound to the presenter built in
 * the constructor. Row positions are one ahead of reason indexes, so getItemCount and
 * getGroupIndex have to change together.
 */
package app.elbevik;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.WineClubReason;

import java.util.List;

import app.listeners.ClickDispatcher;
import app.screens.WineClubReasonsPresenter;

// The title, subtitle and reasons to choose from; a chosen reason is the screen's result.
public class ReasonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final String title;
    public final String subtitle;
    public final List<WineClubReason> reasons;
    public final ReasonSelectedListener listener;
    public final boolean showHeader;
    public final boolean subReasons;
    public final WineClubReasonsPresenter presenter;

    public interface ReasonSelectedListener {
    }

    public ReasonsAdapter(Activity activity, String title, String subtitle, List<WineClubReason> reasons, ReasonSelectedListener listener, boolean showHeader, boolean subReasons) {
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
        this.reasons = reasons;
        this.listener = listener;
        this.showHeader = showHeader;
        this.subReasons = subReasons;
        // The presenter gets the same reasons list, not a copy, and this adapter.
        presenter = new WineClubReasonsPresenter(activity, reasons, this);
    }

    // The header row comes first, so row n shows reason n - 1.
    public int getGroupIndex(int position) {
        return position - 1;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty reasons list still shows the header.
        return reasons.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 16 dp converted to pixels: at density 2.0 the padding is 32 px on each side.
        int pad = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return new WineClubReasonsPresenter.ReasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (position == 0) {
            view.setText(subtitle == null ? title : title + "\n" + subtitle);
            // Clears any listener a recycled reason holder left on the view, so the header stays
            // unclickable.
            view.setOnClickListener(null);
            return;
        }
        view.setText(reasons.get(getGroupIndex(position)).text);
        // A new dispatcher is set on every bind, so a holder moved from the header back to a
        // reason row gets its click handling again.
        view.setOnClickListener(new ClickDispatcher(presenter, holder, 18));
    }
}
