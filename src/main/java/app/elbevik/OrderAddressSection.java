/*
 * Shows one order-summary row with the shipping address and, when it differs, the billing address.
 * createViewHolder inflates the row and sets its heading once, based on whether a pickup location
 * was given. bindViewHolder hides the card block, prints the shipping address and compares it
 * field by field with the billing address to decide whether the payment block is shown. Shipping,
 * billing and both of their addresses are read without null checks when the row binds.
 */
package app.elbevik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseAdapter2;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.Shipping;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextUtils;

public class OrderAddressSection extends BaseAdapter2 {
    public final Billing billing;
    /**
     * May be null; it only changes the heading text.
     */
    public final PickupLocation pickupLocation;
    public final Shipping shipping;

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout cardInformationContainer;
        public TextView nameAndAddress;
        public TextView paymentAddress;
        public LinearLayout paymentAddressContainer;
        public LinearLayout paymentInformationContainer;
        public TextView shippingHeading;

        public AddressViewHolder(View view) {
            super(view);
            this.cardInformationContainer = (LinearLayout) view.findViewById(R.id.card_information_container);
            this.paymentInformationContainer = (LinearLayout) view.findViewById(R.id.payment_information_container);
            this.paymentAddressContainer = (LinearLayout) view.findViewById(R.id.container_payment_address);
            this.shippingHeading = (TextView) view.findViewById(R.id.shipping_address_heading);
            this.nameAndAddress = (TextView) view.findViewById(R.id.nameAndAddress);
            this.paymentAddress = (TextView) view.findViewById(R.id.payment_address);
        }
    }

    public OrderAddressSection(OrderSummaryAdapter orderSummaryAdapter, Shipping shipping, Billing billing, PickupLocation pickupLocation) {
        super(orderSummaryAdapter);
        this.shipping = shipping;
        this.billing = billing;
        this.pickupLocation = pickupLocation;
    }

    @Override // app.adapters.BaseAdapter2
    public int getItemCount() {
        // The section always contributes exactly one row.
        return 1;
    }

    @Override // app.adapters.BaseAdapter2
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AddressViewHolder addressViewHolder = (AddressViewHolder) viewHolder;
        // Card information is always hidden in this row.
        addressViewHolder.cardInformationContainer.setVisibility(View.GONE);
        addressViewHolder.nameAndAddress.setText(TextUtils.getFormattedAddress(this.shipping.address));
        Address address = this.shipping.address;
        Address address2 = this.billing.address;
        // The payment address is only shown when it differs from the shipping address
        if (Boolean.valueOf(android.text.TextUtils.equals(address.name, address2.name) && android.text.TextUtils.equals(address.street, address2.street) && android.text.TextUtils.equals(address.street2, address2.street2) && android.text.TextUtils.equals(address.state, address2.state) && android.text.TextUtils.equals(address.city, address2.city) && android.text.TextUtils.equals(address.zip, address2.zip)).booleanValue()) {
            addressViewHolder.paymentInformationContainer.setVisibility(View.GONE);
            addressViewHolder.paymentAddressContainer.setVisibility(View.GONE);
            return;
        }
        // Both containers are set visible here as well, since a reused holder may have hidden them
        // on an earlier bind.
        addressViewHolder.paymentInformationContainer.setVisibility(View.VISIBLE);
        addressViewHolder.paymentAddressContainer.setVisibility(View.VISIBLE);
        addressViewHolder.paymentAddress.setText(TextUtils.getFormattedAddress(this.billing.address));
    }

    @Override // app.adapters.BaseAdapter2
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        AddressViewHolder addressViewHolder = new AddressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_history_shipping_item, viewGroup, false));
        PickupLocation pickupLocation = this.pickupLocation;
        // The heading depends only on the final pickupLocation field, so it is set once at
        // creation rather than on each bind.
        if (pickupLocation != null) {
            addressViewHolder.shippingHeading.setText(R.string.recipient_address);
        } else {
            addressViewHolder.shippingHeading.setText(R.string.shipping_information);
        }
        return addressViewHolder;
    }
}
