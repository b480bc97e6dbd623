/*
 * Shows the "items" list in a ViewPager2, one full-size ImageView per item, filled by Picasso from
 * the item's url. onCreate builds the adapter over the list, or over an empty one when the extra
 * is missing, and runs DispatchRunnable with the activity, the "item" extra and code 4.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.listeners.AppBaseActivity;

import soltator.web.app.R;

// A vintage's mood pictures full screen, one page each, opened at the one tapped.
public class MoodImageDetailsActivity extends AppBaseActivity {
    public ViewPager2 viewPager;
    public ImageAdapter imageAdapter;

    public static class Item implements Serializable {
        public String url;
    }

    public static class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<Item> items;

        public ImageAdapter(List<Item> items) {
            this.items = items;
        }

        /**
         * Gives the index of the first item with the same url, e.g. urls a, b, c and an item with
         * url b give 1; a null item or no match gives 0. A null url becomes the text "null" and so
         * does not match a null url in the list.
         */
        public int getPosition(Item item) {
            for (int i = 0; i < items.size(); i++)
                if (item != null && String.valueOf(item.url).equals(items.get(i).url)) return i;
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(parent.getContext());
            // ViewPager2 requires each page to fill the pager, so the view is sized MATCH_PARENT
            // both ways.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Picasso.get().load(items.get(position).url).into((ImageView) holder.itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mood_images);
        viewPager = findViewById(R.id.view_pager);
        // The extra is cast to the list type without a check.
        List<Item> items = (List<Item>) getIntent().getSerializableExtra("items");
        imageAdapter = new ImageAdapter(items == null ? new ArrayList<>() : items);
        new app.dispatch.DispatchRunnable(this, getIntent().getSerializableExtra("item"), 4).run();
    }
}
