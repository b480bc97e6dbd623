/*
 * Shows the message array in platform one-line rows, inflating with the context given at
 * construction rather than the parent's. The array is kept as given, so its length fixes the item
 * count and any change to its entries shows only after the adapter is notified.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// The referral programme's messages, one text row each.
public class ReferralMessagesAdapter extends RecyclerView.Adapter<ReferralMessagesAdapter.MessageHolder> {
    public final Context context;
    public final String[] messages;

    public static class MessageHolder extends RecyclerView.ViewHolder {

        public MessageHolder(View view) {
            super(view);
        }
    }

    public ReferralMessagesAdapter(Context context, String[] messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // Reads the array length directly, so a null array throws here.
        return messages.length;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        ((TextView) holder.itemView).setText(messages[position]);
    }
}
