/*
 * Holds the review-actions screen state as LiveData fields that a UI observes and sets. The
 * constructor watches vintage for the whole life of the object. A vintage with a local wine sets
 * wineName at once. When that wine has a winery id, a new thread fetches the winery's wines and
 * posts the first one's winery into winery. getActionItems turns a place and a winery into row
 * labels, and one EnumSet records which share targets are switched on.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks.ReviewItem;
import app.network.ApiManager;
import app.profile.ShareOptionsAdapter.ShareTarget;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.io.IOException;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import kotlin.Triple;

public class ReviewActionsViewModel extends ViewModel {

    public final MutableLiveData<UserVintage> userVintage = new MutableLiveData<>();
    public final MutableLiveData<LabelScan> labelScan = new MutableLiveData<>();
    public final MutableLiveData<ReviewItem> scanResult = new MutableLiveData<>();
    public final MutableLiveData<Vintage> vintage = new MutableLiveData<>();
    public final MutableLiveData<Place> place = new MutableLiveData<>();
    public final MutableLiveData<Place> selectedPlace = new MutableLiveData<>();
    public final MutableLiveData<UserVintage.Price> localPrice = new MutableLiveData<>();
    /**
     * The same object as localPrice, so a value set through either reaches the observers of both.
     */
    public final MutableLiveData<UserVintage.Price> price = localPrice;
    public final MutableLiveData<Boolean> hasReview = new MutableLiveData<>();
    public final MutableLiveData<String> note = new MutableLiveData<>();
    public final MutableLiveData<Float> rating = new MutableLiveData<>();
    public final MutableLiveData<String> reviewText = new MutableLiveData<>();
    /**
     * Likewise the same object as reviewText.
     */
    public final MutableLiveData<String> reviewTextLiveData = reviewText;
    public final MutableLiveData<Boolean> openKeyboard = new MutableLiveData<>();
    public final MutableLiveData<String> wineName = new MutableLiveData<>();
    public final MutableLiveData<List<Long>> offlinePlaceIds = new MutableLiveData<>();
    public final MutableLiveData<Boolean> contentReady = new MutableLiveData<>();
    public final MutableLiveData<Winery> winery = new MutableLiveData<>();
    public final MutableLiveData<List<Winery>> linkedWineries = new MutableLiveData<>();
    // The review, its place and its winery, when all are known
    public final MutableLiveData<Triple<Object, Place, Winery>> reviewActions = new MutableLiveData<>();
    public boolean newReview;

    public ReviewActionsViewModel() {
        // The first row is the wine's name; the winery, as its wines on the server carry it, gives the "View winery" row
        vintage.observeForever(v -> {
            Wine wine = v == null ? null : v.getLocal_wine();
            // A null vintage, or one without a local wine, leaves wineName and winery as they
            // were.
            if (wine == null) return;
            wineName.setValue(wine.getName());
            if (wine.getWinery_id() != null) new Thread(() -> {
                try {
                    // execute() blocks until the response arrives, hence the separate thread; only
                    // the first wine in the list is read.
                    List<WineBackend> wines = ApiManager.getInstance().getService().getWineryWines(wine.getWinery_id(), true, 1).execute().body();
                    // A null body, an empty list or a first wine without a winery posts nothing,
                    // and an IOException is dropped the same way.
                    if (wines != null && !wines.isEmpty() && wines.get(0).winery != null) winery.postValue(wines.get(0).winery);
                } catch (IOException ignored) {
                }
            }).start();
        });
    }

    /**
     * The place row comes first, then the winery row; the review argument does not change the
     * result. With no place and a winery whose name is empty and whose domain is d, the list is
     * just "View winery • d"; with neither, it is empty.
     */
    public List<String> getActionItems(Object review, Place place, Winery winery) {
        List<String> items = new ArrayList<>();
        if (place != null) items.add(ActionItem.VISIT_PLACE);
        if (winery != null) items.add(ActionItem.VIEW_WINERY + " \u2022 " + winery.getNameOrDomain());
        return items;
    }

    // Share targets switched on, by availability or by connecting the account
    final EnumSet<ShareTarget> enabled = EnumSet.noneOf(ShareTarget.class);

    /**
     * A set, so switching a target on twice keeps one entry, and switching off an absent one
     * changes nothing.
     */
    public void setShareTargetAvailable(ShareTarget target, boolean on) {
        if (on) enabled.add(target); else enabled.remove(target);
    }

    /**
     * Writes the same set as setShareTargetAvailable, so a connected target and an available one
     * cannot be told apart afterwards.
     */
    public void setConnected(ShareTarget target, boolean on) {
        setShareTargetAvailable(target, on);
    }

    public boolean isShareEnabled(ShareTarget target) {
        return enabled.contains(target);
    }

    public static class ActionItem {
        public static final String VISIT_PLACE = "Visit place";
        public static final String VIEW_WINERY = "View winery";
    }

    public static class Winery {
        public Long id;
        public String name;
        public String domain;

        public Long getId() { return id; }

        public String getDomain() { return domain; }

        /**
         * A null or empty name falls back to the domain, which may itself be null.
         */
        public String getNameOrDomain() { return name != null && !name.isEmpty() ? name : domain; }
    }

    public interface FeedDialogListener {
        void onDone();

        /**
         * Both share callbacks default to onDone, so an implementer only has to supply onDone.
         */
        default void onFeedShared() { onDone(); }

        default void onShared() { onDone(); }
    }
}
