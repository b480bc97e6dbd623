/*
 * Lists social media entries in a RecyclerView, each a text label with an icon above it and its
 * own click handler. Callers fill the public items list, and onBindViewHolder copies each item's
 * text, icon and listener onto the row's single label view.
 */
package app.profile;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    /**
     * A capacity of 4 is only the initial size; after changing this list, callers must notify the
     * adapter for RecyclerView to see it.
     */
    public final List<SocialMediaItem> items = new ArrayList<>(4);

    public SocialMediaAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SocialMediaViewHolder viewHolder = (SocialMediaViewHolder) holder;
        SocialMediaItem item = items.get(position);

        viewHolder.label.setText(item.textRes);

        // AppCompatResources resolves the icon so vector drawables load too, and it is placed as
        // the top compound drawable at its intrinsic size.
        Drawable drawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(activity, item.iconRes);
        viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // The listener is set on every bind, so a recycled row never keeps the previous item's
        // handler.
        viewHolder.label.setOnClickListener(item.listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_media_item, parent, false);

        // attachToRoot is false because RecyclerView adds the row view itself.
        return new SocialMediaViewHolder(view);
    }

    public static class SocialMediaViewHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public SocialMediaViewHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.social_media);
        }
    }

    public static class SocialMediaItem {
        public final int iconRes;
        public final int textRes;
        public final View.OnClickListener listener;

        public SocialMediaItem(int iconRes, int textRes, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            this.listener = listener;
        }
    }
}
