/*
 * Cart adapter whose rows are built in code as a LinearLayout holding an image and a text.
 * onCreateViewHolder attaches a ClickHandler of type 3 to the image and a DispatchingClickListener
 * of type 5 to the text, each given this adapter and the holder. onBindViewHolder only writes the
 * bottle count, wine name and year from cart.items.
 */
package app.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.MerchantSearchSource;
import app.listeners.ClickHandler;
import app.ui.click.DispatchingClickListener;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import java.util.List;

// A cart's bottles: the image opens the wine, the text picks the quantity.
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView text;

        public CartViewHolder(LinearLayout row) {
            super(row);
            imageView = new ImageView(row.getContext());
            // Every row shows this platform placeholder; no bind step changes the image.
            imageView.setImageResource(android.R.drawable.ic_menu_gallery);
            text = new TextView(row.getContext());
            row.addView(imageView);
            row.addView(text);
        }
    }

    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final CartBackend cart;
    public final MerchantSearchSource source;

    public CartAdapter(FragmentActivity activity, CartBackend cart, MerchantSearchSource source) {
        this.activity = activity;
        // Read once at construction from the activity's support fragment manager.
        this.fragmentManager = activity.getSupportFragmentManager();
        this.cart = cart;
        this.source = source;
    }

    /**
     * Looks up in the list the caller passes, not in cart.items; an out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public CartItemBackend getItem(int position, List<CartItemBackend> items) {
        return items.get(position);
    }

    /**
     * Gives exactly the same result as getItem.
     */
    public CartItemBackend findItem(int position, List<CartItemBackend> items) {
        return getItem(position, items);
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CartViewHolder holder = new CartViewHolder(new LinearLayout(parent.getContext()));
        // Listeners are set once per created row, not per bind; they receive the holder rather
        // than an item.
        holder.imageView.setOnClickListener(new ClickHandler(this, holder, 3));
        holder.text.setOnClickListener(new DispatchingClickListener(this, holder, 5));
        return holder;
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        CartItemBackend item = cart.items.get(position);
        // Example: 2 bottles of a wine named Rioja from 2015 read "2 x Rioja 2015"; with no wine
        // the text is "2 x 2015".
        holder.text.setText(item.bottle_count + " x " + (item.vintage.wine != null ? item.vintage.wine.name + " " : "") + item.vintage.getYear());
    }

    @Override
    public int getItemCount() {
        // A null items list counts as empty, so no row is bound and onBindViewHolder never reads
        // it.
        return cart.items == null ? 0 : cart.items.size();
    }
}
