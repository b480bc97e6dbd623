/*
 * Shows a list of vintages with price, image and wishlist state, optionally led by one search
 * header row. setItems fills both the full list and the shown results. Text typed in the header
 * goes through a SearchQueryHandler, whose onQuery callback rebuilds the shown results by
 * case-insensitive name match. Prices are copied into a sparse array keyed by vintage id and
 * looked up per row. Positions are shifted by the header count, so position 0 is the header only
 * while expanded.
 */
package app.elbevik;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import analytics.Analytics;
import app.bands.WineOpenListener;
import app.collections.PriceAvailabilityMap;
import app.content.ImageUtils;
import app.content.MerchantSearchSource;
import app.content.SearchQueryHandler;
import app.content.UserVintageCache;
import app.listeners.ClickDispatcher;
import app.profile.SelectableItemAdapter;
import app.rows.ProfileView;
import feed.MarketCardType;
import images.ImageLoader;
import soltator.web.app.R;

/**
 * The wines an explore query or a merchant's storefront finds, one row each with its price and
 * wishlist toggle. Once expanded, a search row above them filters the wines by name.
 */
public class ExploreResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SearchQueryHandler.Callback {
    public static final int REQUEST_CODE = 1008;
    public final FragmentActivity activity;
    /**
     * vintages is the full set last given to setItems. searchResults is the filtered subset that
     * is actually shown, and it is rebuilt from vintages on each query.
     */
    public final List<Vintage> vintages = new ArrayList<>();
    public final List<Vintage> searchResults = new ArrayList<>();
    public final LongSparseArray<PriceAvailabilityResponse.Price> prices = new LongSparseArray<>();
    /**
     * Constructed with 300L and with this adapter as its callback; filtered results come back
     * through onQuery.
     */
    public final SearchQueryHandler searchQueryHandler = new SearchQueryHandler(300L, this);
    public Currency currency;
    public Object config;
    /**
     * Whether the header row is shown. Changing it shifts every result position by one, so the
     * list must be refreshed afterwards.
     */
    public boolean expanded;
    public MerchantBackend merchant;
    public MerchantSearchSource source;
    public MarketCardType feedbackAction;
    public WineOpenListener listener;
    public String bandType = "Explore";
    public String sharedElement;
    public Object origin;
    public Object loggedOut;
    public long userId;
    public SelectableItemAdapter selectableItemAdapter;

    public ExploreResultsAdapter(FragmentActivity activity) {
        this.activity = activity;
        sharedElement = activity.getString(R.string.shared_element_wineimage);
    }

    /**
     * Replaces the items and resets the filter to show all of them, but does not notify the list;
     * call refresh afterwards.
     */
    public void setItems(List<Vintage> items) {
        vintages.clear();
        vintages.addAll(items);
        searchResults.clear();
        searchResults.addAll(items);
    }

    /**
     * A null map only clears the prices, so every row then hides its price.
     */
    public void setPrices(PriceAvailabilityMap<PriceAvailabilityResponse.Price> map) {
        prices.clear();
        if (map != null) {
            for (Map.Entry<Long, PriceAvailabilityResponse.Price> entry : map.entrySet()) {
                prices.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    // Reports which rows the user stopped scrolling at, 1-based
    public void onVisibleRangeChanged(int first, int last) {
        // Negative first positions, as RecyclerView gives when no row is visible, report nothing.
        if (first >= 0) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, "Band type", bandType, "First position", first + 1, "Last position", last + 1);
        }
    }

    @Override
    public void onQuery(String query, boolean submitted) {
        searchResults.clear();
        for (Vintage vintage : vintages) {
            Wine wine = vintage.getLocal_wine();
            // An empty query keeps every vintage. Otherwise, wines without a name are dropped and
            // names match by substring in Locale.ROOT lower case, so "RIO" matches "Rioja".
            if (query.isEmpty() || wine != null && wine.getName() != null && wine.getName().toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                searchResults.add(vintage);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new ScrollPositionListener(this));
    }

    public int getHeaderCount() {
        return expanded ? 1 : 0;
    }

    public Vintage getVintageAt(int index) {
        // An out-of-range index gives null instead of throwing. onBindViewHolder relies on this:
        // while expanded, the header at position 0 maps to index -1 and is skipped.
        return index >= 0 && index < searchResults.size() ? searchResults.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + searchResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the header shown, position 0 has type 0 and position 3 is the result at index 2
        // with type 1.
        return position < getHeaderCount() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            SearchResultViewHolder holder = new SearchResultViewHolder(inflater.inflate(R.layout.explore_search_header, parent, false));
            // The clear button is wired once, when the header is created, and is given the holder
            // and the query handler.
            holder.itemView.findViewById(R.id.clear).setOnClickListener(new MultiActionClickListener(this, holder, searchQueryHandler, 0));
            holder.searchInput.setOnEditorActionListener((v, actionId, event) -> {
                // Any editor action submits the whole current text with submitted set to true.
                // Returning true marks the action as consumed.
                searchQueryHandler.submitQuery(v.getText().toString(), true);
                return true;
            });
            return holder;
        }
        View view = inflater.inflate(R.layout.explore_result_item, parent, false);
        ProfileView holder = new ProfileView(view, view.findViewById(R.id.wine_image), view.findViewById(R.id.bottle_image));
        // primaryImage is also stored as wineImage, so both names refer to the same view.
        holder.wineImage = holder.primaryImage;
        holder.wishlistToggle = view.findViewById(R.id.wishlist);
        // Row listeners are attached once per holder here. Binding only updates content, except
        // for the signal button, which gets a new listener on every bind.
        holder.wishlistToggle.setOnCheckedChangeListener(new WishlistCheckedListener(this, holder));
        view.setOnClickListener(new ClickDispatcher(this, holder, 16));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Vintage vintage = getVintageAt(position - getHeaderCount());
        if (vintage == null) {
            return;
        }
        ProfileView holder = (ProfileView) viewHolder;
        // Without a local wine only the year is shown; with one, the name and the year joined by a
        // space.
        Wine wine = vintage.getLocal_wine();
        ((TextView) holder.itemView.findViewById(R.id.wine_name)).setText(wine != null ? wine.getName() + " " + vintage.getYear() : vintage.getYear());
        PriceAvailabilityResponse.Price price = prices.get(vintage.getId());
        TextView priceView = holder.itemView.findViewById(R.id.price);
        // The price view is visible only when both a price and its amount exist.
        priceView.setVisibility(price != null && price.amount != null ? View.VISIBLE : View.GONE);
        if (price != null && price.amount != null) {
            // The format follows the device locale. The currency, when set, replaces the locale's
            // default currency.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            if (currency != null) {
                format.setCurrency(currency);
            }
            priceView.setText(format.format(price.amount));
        }
        Uri image = ImageUtils.getVintageImage(vintage);
        // Exactly one of the two images is visible: the loaded image when a URI exists, the
        // fallback otherwise.
        holder.primaryImage.setVisibility(image != null ? View.VISIBLE : View.GONE);
        holder.fallbackImage.setVisibility(image != null ? View.GONE : View.VISIBLE);
        if (image != null) {
            ImageLoader.get().load(image).into(holder.primaryImage, new WineCardColorCallback(this, holder.primaryImage));
        }
        UserVintage userVintage = UserVintageCache.findByVintageId(vintage.getId());
        // Checked only when the cached user vintage has a wishlisted_at time. On a recycled row,
        // this call can fire the wishlist listener, because CompoundButton notifies on any change
        // of state.
        holder.wishlistToggle.setChecked(userVintage != null && userVintage.wishlisted_at != null);
        // A new random id is made on every bind and handed, with this vintage, to the signal click
        // listener.
        holder.itemView.findViewById(R.id.signal).setOnClickListener(new SupercardSignalClickListener(this, vintage, UUID.randomUUID().toString(), holder));
    }

    public static class SearchResultViewHolder extends RecyclerView.ViewHolder {
        public final EditText searchInput;

        SearchResultViewHolder(View view) {
            super(view);
            searchInput = view.findViewById(R.id.search_input);
        }
    }
}
