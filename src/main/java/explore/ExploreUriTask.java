package explore;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.util.List;

import app.content.ImageUtils;

import app.elbevik.MerchFeedAdapter;
import app.network.ApiManager;
import feed.MarketCardType;
import retrofit2.Response;

/**
 * Runs a takeover band's explore search and, when it finds wines, puts the band into the feed at
 * the given row, on the main thread.
 */
public class ExploreUriTask implements Runnable {
    public final MerchFeedAdapter adapter;
    public final Uri exploreUri;
    public final String image;
    public final String description;
    public final int position;

    // The takeover card: its picture and text over the wines the search found.
    public static class TakeOver {
        public final String image;
        public final String description;
        public final List<Vintage> vintages;

        public TakeOver(String image, String description, List<Vintage> vintages) {
            this.image = image;
            this.description = description;
            this.vintages = vintages;
        }
    }

    public ExploreUriTask(MerchFeedAdapter adapter, Uri exploreUri, String image, String description, int position) {
        this.adapter = adapter;
        this.exploreUri = exploreUri;
        this.image = image;
        this.description = description;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            Response<ExploreResult> response = ApiManager.getInstance().getService().explore(exploreUri.toString(), 20).execute();
            ExploreResult result = response.body();
            if (!response.isSuccessful() || result == null || result.matches == null || result.matches.isEmpty()) {
                return;
            }
            TakeOver card = new TakeOver(image, description, ImageUtils.collectVintages(result.matches));
            adapter.mainHandler.post(() -> {
                int row = Math.min(position, adapter.getItemCount());
                adapter.insertCard(row, MarketCardType.TAKE_OVER_EXPLORE, card);
                adapter.notifyItemInserted(row);
            });
        } catch (Exception e) {
            // Without results the feed stays as it is.
        }
    }
}
