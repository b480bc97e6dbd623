/*
 * Binds a list of purchase orders into rows, optionally followed by one loading row while
 * showLoadingFooter is set. Each order row shows the merchant logo and name, the order number, a
 * club marker, a nested PurchaseItemAdapter of bottles, the formatted total and the order status
 * bound by OrderHelper. Click listeners on the merchant and on the details container, and a
 * long-click listener on every row, pass this adapter and the order or holder onward. The list and
 * the flag are public and read on every call, so the caller must notify the adapter after changing
 * either.
 */
package app.elbevik;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.OrderType;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.elbevik.OrderHistoryOverviewFragment;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.views.TextUtils;

import java.util.List;

import app.common.DisplayMode;
import app.content.ViewHelper;
import app.helpers.OrderHelper;
import images.ImageLoader;
import images.ImageRequest;
import app.listeners.ClickHandler;

public class OrderHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Read directly on each call, and adapter positions map one to one onto indexes in this list.
     */
    public final List<PurchaseOrder> orders;
    public final OrderHistoryOverviewFragment fragment;
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    /**
     * When true, one extra row of view type 1 is appended after the last order.
     */
    public boolean showLoadingFooter;

    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        public final ImageView merchantLogo;
        public final TextView merchantName;
        public final TextView orderNumber;
        public final RecyclerView itemsRecycler;
        public final TextView orderDateText;
        public final TextView totalAmount;
        public final TextView orderStatus;
        public final TextView actionButton;
        public final LinearLayout detailsContainer;
        public final TextView wineClubText;
        public final TextView vcButton;

        public OrderViewHolder(View itemView) {
            super(itemView);
            merchantLogo = itemView.findViewById(R.id.merchant_logo);
            final ImageView orderStatusImage = itemView.findViewById(R.id.order_status_image);
            orderDateText = itemView.findViewById(R.id.order_history_date_text_view);
            merchantName = itemView.findViewById(R.id.merchant_name_text_view);
            orderNumber = itemView.findViewById(R.id.order_number_text_view);
            itemsRecycler = itemView.findViewById(R.id.order_history_item_recycler_view);
            totalAmount = itemView.findViewById(R.id.total_amount_text_view);
            orderStatus = itemView.findViewById(R.id.order_status_text_view);
            actionButton = itemView.findViewById(R.id.action_button);
            vcButton = itemView.findViewById(R.id.vc_button);
            detailsContainer = itemView.findViewById(R.id.show_order_details_container);
            wineClubText = itemView.findViewById(R.id.wine_club);
        }
    }

    public OrderHistoryAdapter(OrderHistoryOverviewFragment fragment,
                               FragmentActivity activity,
                               FragmentManager fragmentManager,
                               List<PurchaseOrder> orders) {

        this.fragment = fragment;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.orders = orders;
    }

    public int getItemCount() {
        // Example: 5 orders with the footer on gives 6 rows, and the footer is at position 5.
        return orders.size() + (showLoadingFooter ? 1 : 0);
    }

    public int getItemViewType(int position) {
        // Only the final position can be the footer, and only while the flag is set. Every other
        // row is an order of type 0.
        if (position == getItemCount() - 1 && showLoadingFooter) {
            return 1;
        } else {
            return 0;
        }
    }


    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows are also created as OrderViewHolder in onCreateViewHolder, so this cast
        // holds for both view types.
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        // The loading footer row needs no binding.
        if (getItemViewType(position) != 1) {
            // Resets the logo, the buttons and the texts so a recycled row never shows data from a
            // previous order.
            int thumbnailResourceId = R.drawable.thumbnail_placeholder_square;
            orderViewHolder.merchantLogo.setImageResource(thumbnailResourceId);
            orderViewHolder.actionButton.setVisibility(View.GONE);
            orderViewHolder.vcButton.setVisibility(View.GONE);

            orderViewHolder.orderDateText.setText("");
            orderViewHolder.merchantName.setText("");
            orderViewHolder.orderNumber.setText("");
            orderViewHolder.orderStatus.setText("");
            orderViewHolder.totalAmount.setText("");

            PurchaseOrder order = this.orders.get(position);

            // Cleared first so that a hidden or absent merchant keeps no listener from an earlier
            // binding.
            orderViewHolder.merchantLogo.setOnClickListener(null);
            orderViewHolder.merchantName.setOnClickListener(null);

            final MerchantBackend merchant = order.merchant;
            if (merchant != null) {
                // Only the medium square variation is used, and if any link in this chain is null
                // the placeholder logo stays.
                if (merchant.image != null && merchant.image.variations != null && merchant.image.variations.medium_square != null) {
                    ImageRequest request = ImageLoader.get().load(merchant.image.variations.medium_square);
                    request.placeholder(thumbnailResourceId);
                    request.error(thumbnailResourceId);
                    request.deferred = true;
                    request.noFade = true;
                    request.centerInside();
                    request.transform(ViewHelper.getTransformations());
                    request.into(orderViewHolder.merchantLogo, null);
                }
                orderViewHolder.merchantName.setText(order.merchant.getName());
                // Hidden merchants still show their name but are not clickable.
                if (!order.merchant.hidden) {
                    ClickHandler merchantClickListener = new ClickHandler(this, order, 19);
                    orderViewHolder.merchantLogo.setOnClickListener(merchantClickListener);
                    orderViewHolder.merchantName.setOnClickListener(merchantClickListener);
                }
            }

            orderViewHolder.orderNumber.setText(this.activity.getString(R.string.order_id, order.id));
            // Visible only for club orders, and otherwise GONE so it takes no space.
            orderViewHolder.wineClubText.setVisibility(OrderType.CLUB.equals(order.order_type) ? View.VISIBLE : View.GONE);

            // A new item adapter is built on every bind, and it shows at most four bottle slots
            // for order.items.
            PurchaseItemAdapter adapter = new PurchaseItemAdapter(activity, order.items);
            // The nested list does not scroll on its own, so scrolling stays with the outer order
            // list.
            orderViewHolder.itemsRecycler.setNestedScrollingEnabled(false);
            orderViewHolder.itemsRecycler.setAdapter(adapter);
            // The total is formatted from items_total_sum using the order's currency and the
            // application's default locale.
            orderViewHolder.totalAmount.setText(TextUtils.avgPriceFormatterWithZeroes(order.items_total_sum.doubleValue(), order.currency_code, CoreApplication.defaultLocale));

            // Set the on click listener on the details container.
            orderViewHolder.detailsContainer.setOnClickListener(new com.stripe.android.view.VintageLogClickListener(this, order, 22));
            // OrderHelper binds the status text and any status actions against the whole row view,
            // in short display mode.
            OrderHelper.bindOrderStatus(activity, order, false, orderViewHolder.itemView, fragmentManager, DisplayMode.SHORT);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 inflates the order row, and any other type inflates the loading footer
        // layout.
        int layoutId = viewType == 0 ? R.layout.order_history_overview_item
                : R.layout.order_history_results_loading;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        OrderViewHolder holder = new OrderViewHolder(view);
        // Attached once per holder at creation rather than on each bind, so footer rows get it
        // too.
        holder.itemView.setOnLongClickListener(new OrderLongClickListener(this, holder));
        return holder;
    }
}
