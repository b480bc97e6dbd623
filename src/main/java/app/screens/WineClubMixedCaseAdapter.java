/*
 * Adapter for a wine club card that shows the bottles of a mixed case and, once the previous box
 * has shipped, a shipping message. createViewHolder inflates the card, checks that every expected
 * child view exists, builds the binding and wires three buttons to click listeners tied to this
 * adapter. onBindViewHolder fills the bottles and status text from mixedCase, bottleQuantity and
 * subscriptionInfo, which must be set before binding. The view type is 1 when hasHeaderRow is set
 * and 0 otherwise.
 */
package app.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import soltator.web.app.R;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;
import app.content.ViewClickListener;
import app.core.MixedCaseUtils;
import app.databinding.WineClubMixedCaseBinding;
import app.elbevik.WineClubListener;
import app.ui.actions2.ActionClickListener;
import app.ui.actions2.ClickActionDispatcher;
import app.views.ViewFinder;

public class WineClubMixedCaseAdapter extends BaseAdapter2 {
    public static final int ITEM_TYPE_DEFAULT = 0;
    public boolean hasHeaderRow;
    public String subtitle;
    /**
     * Read on each bind together with bottleQuantity, which defaults to six bottles.
     */
    public MixedCase mixedCase = new MixedCase();
    public MixedCaseBottlesView.BottleQuantity bottleQuantity = MixedCaseBottlesView.BottleQuantity.SIX;
    public final WineClubListener.ActionListener listener;
    public FragmentActivity activity;
    /**
     * Read on every bind without a null check, so this field and its boxPrevious must be set
     * before the first bind.
     */
    public WineClubSubscriptionInfo subscriptionInfo;
    public long clubId;

    public WineClubMixedCaseAdapter(WrapperAdapter adapter, FragmentActivity activity, WineClubListener.ActionListener listener) {
        super(adapter);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Bottles are redrawn on each bind, so a change to mixedCase or bottleQuantity takes
        // effect at the next bind.
        holder.binding.mixedCaseView.setBottles(MixedCaseUtils.getBottles(mixedCase), bottleQuantity);
        // Only a SHIPPED previous box changes the texts; any other status leaves what the layout
        // or an earlier bind set.
        if (BoxStatus.SHIPPED.equals(subscriptionInfo.boxPrevious.status)) {
            holder.binding.title.setText(R.string.on_their_way_to_you);
            holder.binding.message.setText(R.string.box_status_on_their_way_to_you_message);
            // The listener is cast to the management activity to call canTrackOrder. When that
            // returns true, the track button replaces the case button.
            if (((WineClubSubscriptionManagementActivity) listener).canTrackOrder()) {
                holder.binding.whatsInTheCase.setVisibility(View.GONE);
                holder.binding.trackYourOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType() {
        // 1 marks the variant with a header row, and 0 marks the plain card.
        return hasHeaderRow ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_club_mixed_cases, parent, false);
        int id;
        // Look up every child view of the layout; a missing one ends in the exception below
        missingId:
        {
            // id is reassigned before each lookup, so after a break it still names the view that
            // was missing.
            id = R.id.background;
            RoundedImageView background = (RoundedImageView) ViewFinder.findChildViewById(view, id);
            if (background == null) {
                break missingId;
            }
            id = R.id.bottom_mask;
            ImageView bottomMask = (ImageView) ViewFinder.findChildViewById(view, id);
            if (bottomMask == null) {
                break missingId;
            }
            id = R.id.card_view;
            CardView cardView = (CardView) ViewFinder.findChildViewById(view, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.go_to_my_orders;
            Button goToMyOrders = (Button) ViewFinder.findChildViewById(view, id);
            if (goToMyOrders == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = (TextView) ViewFinder.findChildViewById(view, id);
            if (message == null) {
                break missingId;
            }
            id = R.id.mixed_case_view;
            MixedCaseBottlesView mixedCaseView = (MixedCaseBottlesView) ViewFinder.findChildViewById(view, id);
            if (mixedCaseView == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = (TextView) ViewFinder.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.top_button_barrier;
            Barrier topButtonBarrier = (Barrier) ViewFinder.findChildViewById(view, id);
            if (topButtonBarrier == null) {
                break missingId;
            }
            id = R.id.track_your_order;
            TextView trackYourOrder = (TextView) ViewFinder.findChildViewById(view, id);
            if (trackYourOrder == null) {
                break missingId;
            }
            id = R.id.whats_in_the_case;
            Button whatsInTheCase = (Button) ViewFinder.findChildViewById(view, id);
            if (whatsInTheCase == null) {
                break missingId;
            }
            // Reached only when all ten views were found. The root is cast to ConstraintLayout for
            // the binding.
            WineClubMixedCaseBinding binding = new WineClubMixedCaseBinding((ConstraintLayout) view, background, bottomMask,
                    cardView, goToMyOrders, message, mixedCaseView, title, topButtonBarrier, trackYourOrder, whatsInTheCase);
            ViewHolder holder = new ViewHolder(binding);
            // Each of the three buttons gets a listener built from this adapter and an action
            // number. The barrier, images, card and texts get no listener.
            holder.binding.whatsInTheCase.setOnClickListener(new ClickActionDispatcher(this, 7));
            holder.binding.trackYourOrder.setOnClickListener(new ActionClickListener(this, 5));
            holder.binding.goToMyOrders.setOnClickListener(new ViewClickListener(this, 12));
            return holder;
        }
        // Reached only through a break. For a missing title, the message ends with the resource
        // name of R.id.title, in the package:type/entry form that getResourceName returns.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Keeps the binding, so onBindViewHolder reaches the views without looking them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final WineClubMixedCaseBinding binding;

        public ViewHolder(WineClubMixedCaseBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
