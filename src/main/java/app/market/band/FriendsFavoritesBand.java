/*
 * Shows the mixed_cases_banner layout as a MixedCasesBanner, so its card type is MIXED_CASES.
 * Binding a row marks the banner visible and hooks its open button to the adapter's wish-list
 * section.
 */
package app.market.band;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ViewClickListener;
import app.elbevik.MerchFeedAdapter;
import soltator.web.app.R;

public class FriendsFavoritesBand extends MixedCasesBanner {
    public final FragmentActivity activity;
    public boolean isLoaded;

    public FriendsFavoritesBand(MerchFeedAdapter feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Passing false
        // for attachToRoot leaves adding the view to the RecyclerView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mixed_cases_banner, parent, false)) {
        };
    }

    // The open button shows the mixed cases of the club the shop loaded, as the club banner's preview does
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Set whenever a row binds, never cleared here; the flag comes from MixedCasesBanner.
        isVisible = true;
        // The cast needs the inherited adapter to be a MerchFeedAdapter, which is the type the
        // constructor takes.
        holder.itemView.findViewById(R.id.open)
                .setOnClickListener(new ViewClickListener(((MerchFeedAdapter) adapter).wishListSection, 15));
    }
}
