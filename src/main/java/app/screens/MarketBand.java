/*
 * A band is one feed row: a header with a coloured title and an icon, over a horizontal list of
 * vintages. A subclass loads its wines in loadItems. It then calls setVintages to build a
 * VintageAdapter, and onLoaded or onEmpty to mark the band as loaded. Those two also report to the
 * request when the request is a LoadCallback. getItemCount returns 0 until the band is loaded and
 * its header is visible, so until then the band takes no room. showItems swaps the real adapter in
 * for any placeholders and refreshes.
 */
package app.screens;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import adapter.VintageAdapter;
import adapters.BaseAdapter2;
import adapters.WrapperAdapter;
import analytics.Analytics;
import app.callbacks.LoadCallback;
import app.content.MerchantSearchSource;
import app.core.BandAdapter;
import app.loading.LoadRequest;
import soltator.web.app.R;

// A band of the shop: a titled, sideways list of wines that the band loads off the main thread. It shows once it has wines.
public abstract class MarketBand extends BaseAdapter2<BandAdapter.ViewHolder> {
    public FragmentActivity activity;
    public FragmentManager fragmentManager;
    public final Header header = new Header();
    public boolean loaded;
    /**
     * Hears the outcome from onLoaded or onEmpty, but only if it also implements LoadCallback.
     */
    public LoadRequest request;
    public VintageAdapter adapter;
    /**
     * Stays null until setupList runs; while it is null, showPlaceholders and showItems leave the
     * list alone.
     */
    public RecyclerView list;

    public static class Header {
        public String name;
        public boolean visible;
    }

    public MarketBand(WrapperAdapter wrapper) {
        super(wrapper);
    }

    public abstract int getIconResId();

    public abstract String getTitle();

    public abstract BubblesTextureView.Scheme getScheme();

    public abstract Uri getUri();

    public abstract int getBandType();

    public abstract void loadItems(LoadRequest request) throws IOException;

    @Override
    public int getItemCount() {
        // Both flags must be true. A band that onEmpty marked as loaded also had visible cleared,
        // so it still counts 0 rows.
        return loaded && header.visible ? 1 : 0;
    }

    @Override
    public BandAdapter.ViewHolder createViewHolder(ViewGroup parent) {
        return onCreateViewHolder(parent);
    }

    public BandAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_band, parent, false);
        TextView title = view.findViewById(R.id.title);
        title.setText(getTitle());
        // getScheme must return a scheme here, since its colorRes is read without a null check.
        title.setTextColor(ContextCompat.getColor(parent.getContext(), getScheme().colorRes));
        title.setCompoundDrawablesWithIntrinsicBounds(getIconResId(), 0, 0, 0);
        return new BandAdapter.ViewHolder(view, view.findViewById(R.id.wines));
    }

    public void setupList(RecyclerView list) {
        this.list = list;
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.HORIZONTAL, false));
        // If the wines were set before the list was bound, the list gets them at once; otherwise
        // showItems sets them later.
        if (adapter != null) {
            list.setAdapter(adapter);
        }
    }

    // Blank rows standing in for wines still loading.
    public void showPlaceholders(int first, int count, List<Vintage> vintages) {
        // Placeholders go only into a bound list that has no real adapter yet, so they never cover
        // wines that have already loaded.
        if (list == null || adapter != null) {
            return;
        }
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // The row count is first + count; for example, first 2 and count 3 give five blank
                // rows, each keeping its inflated layout.
                return first + count;
            }
        });
    }

    public void setVintages(List<Vintage> vintages, FragmentActivity activity, FragmentManager fragmentManager, Analytics.AnalyticsEvent event,
                            MerchantSearchSource source) {
        // The new adapter is only stored here. A bound list picks it up through showItems or a
        // later setupList.
        VintageAdapter adapter = new VintageAdapter(activity, event, source, false, fragmentManager, new Serializable[0], header.name, null);
        // The given vintages are added to the adapter's own list; the band title becomes the
        // adapter's band name.
        adapter.vintages.addAll(vintages);
        adapter.bandName = getTitle();
        this.adapter = adapter;
    }

    // The band's place in the feed, counted from 0.
    public int getPosition() {
        // Returns -1 when the band is attached to no wrapper adapter, or when indexOf cannot find
        // it among the sections.
        return recyclerAdapter == null ? -1 : recyclerAdapter.sections.indexOf(this);
    }

    public String getLayoutName(Header header) {
        return header.visible ? "Titled list" : "List";
    }

    public void onLoaded() {
        // Only marks the band as loaded; whether a row shows still depends on header.visible.
        loaded = true;
        if (request instanceof LoadCallback) {
            ((LoadCallback) request).onSuccess();
        }
    }

    public void onEmpty() {
        // An empty band still counts as loaded, but clearing visible keeps getItemCount at 0, and
        // the request hears it as an error.
        loaded = true;
        header.visible = false;
        if (request instanceof LoadCallback) {
            ((LoadCallback) request).onError();
        }
    }

    // On the main thread: the loaded wines replace the placeholders.
    public void showItems() {
        // Without a bound list, the adapter waits for setupList. refresh runs either way.
        if (list != null && adapter != null) {
            list.setAdapter(adapter);
        }
        refresh();
    }
}
