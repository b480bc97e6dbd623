/*
 * Setting query or options starts a new lookup. Each switchMap builds a fresh mapper for the new
 * value, follows the LiveData that mapper returns and drops the previous one. loadState and
 * previewState carry the progress of those lookups. cache holds fetched previews, which
 * WineClubPreviewCallback stores under club, option position and source.
 */
package app.wineclub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import analytics.Analytics;
import app.background.WineClubPreviewMapper;
import app.background.WineClubsMapper;
import app.paging.NetworkState;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

// A wine club screen's state: the clubs for a query, and the case preview for the chosen option
public class WineClubViewModel extends ViewModel {

    /**
     * Read by the preview callback at response time, and part of every cache key it writes.
     */
    public long clubId;
    public Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
    public final MutableLiveData<NetworkState> loadState = new MutableLiveData<>();
    public final MutableLiveData<NetworkState> previewState = new MutableLiveData<>();
    public final MutableLiveData<String> optionsSource = new MutableLiveData<>();
    public final Map<PreviewKey, MixedCaseWithCosts> cache = new HashMap<>();

    public final MutableLiveData<String> query = new MutableLiveData<>();
    /**
     * switchMap runs the mapper only when query changes and while clubs is observed. The cast
     * assumes the mapper returns a LiveData of club lists.
     */
    @SuppressWarnings("unchecked")
    public final LiveData<List<WineClub>> clubs = Transformations.switchMap(query,
            q -> (LiveData<List<WineClub>>) new WineClubsMapper(this, 0).apply(q));
    public final MutableLiveData<WineClubOptions> options = new MutableLiveData<>();
    @SuppressWarnings("unchecked")
    public final LiveData<MixedCaseWithCosts> preview = Transformations.switchMap(options,
            o -> (LiveData<MixedCaseWithCosts>) new WineClubPreviewMapper(this, 0).apply(o));

    public String pageName() {
        return "Wine club";
    }

    /**
     * Value key for cache. Two keys are equal when club id, position and source all match, and
     * Objects.equals lets position and source be null. Example: (7, 2, null) twice hits the same
     * entry, while (7, null, null) is a separate key.
     */
    public static final class PreviewKey {
        public final long clubId;
        public final Integer position;
        public final String source;

        public PreviewKey(long clubId, Integer position, String source) {
            this.clubId = clubId;
            this.position = position;
            this.source = source;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PreviewKey)) return false;
            PreviewKey k = (PreviewKey) o;
            return clubId == k.clubId && Objects.equals(position, k.position) && Objects.equals(source, k.source);
        }

        @Override
        public int hashCode() {
            // Hashes the same three values that equals compares, so equal keys land in the same
            // bucket. clubId is boxed for the call.
            return Objects.hash(clubId, position, source);
        }
    }
}
