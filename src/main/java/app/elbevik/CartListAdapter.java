/*
 * Lists carts in a RecyclerView, one plain TextView row per cart showing its total amount. Taps go
 * through a ClickDispatcher built with kind 17.
 */
package app.elbevik;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;

import app.listeners.ClickDispatcher;
import soltator.web.app.R;

// The user's carts, one row a merchant; a tap opens the cart.
public class CartListAdapter extends RecyclerView.Adapter<CartListAdapter.CartViewHolder> {
    public final Activity activity;
    public final List<CartBackend> carts;

    public static class CartViewHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public CartViewHolder(TextView view) {
            super(view);
            text = view;
        }
    }

    public CartListAdapter(Activity activity, List<CartBackend> carts) {
        this.activity = activity;
        this.carts = carts;
    }

    @Override
    public int getItemCount() {
        return carts.size();
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 16 dp of padding on every side, converted to pixels and rounded; at density 3.0 that is
        // 48 px.
        int pad = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        CartViewHolder holder = new CartViewHolder(view);
        // The listener is set once per holder, when the holder is created, and the dispatcher is
        // given the holder itself rather than a position.
        view.setOnClickListener(new ClickDispatcher(this, holder, 17));
        return holder;
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        CartBackend cart = carts.get(position);
        // The amount goes in through String.valueOf, so it gets no locale money formatting beyond
        // what the total_price pattern adds.
        holder.text.setText(activity.getString(R.string.total_price, String.valueOf(cart.total_amount)));
    }
}
