/*
 * Dispatches a click to one of seven actions, chosen by the kind fixed at construction. Each
 * action reads the three untyped references owner, item and payload as the types it expects. The
 * actions are: open a review's comment feed, open an order dialog from a top story, toggle a
 * selectable item, add or remove a wishlist entry through the local database, reveal the coupon
 * input, append sub-regions to an adapter, and open an editorial article. The creator must pass
 * objects whose runtime types match the kind, or the casts in onClick throw ClassCastException.
 */
package app.listeners;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.dispatch2.ViewBinder;
import app.content.MerchantSearchSource;
import app.content.WineOrderDialog;
import app.content.WishlistAction;
import app.database.DaoSession;
import app.helpers.CouponInputHelper;
import app.market.band.EditorialArticleCard;
import app.profile.SelectableItemAdapter;
import app.profile.TopListAdapter;
import app.profile.TopStoriesPresenter;
import app.regions.RegionAdapter;
import app.regions.RegionModel;
import items.SelectableItem;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.TopStory;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public final class ActivityActionClickListener implements View.OnClickListener {
    /**
     * What owner, item and payload hold depends on kind; each case in onClick casts them to its
     * own types.
     */
    public final Object owner;
    public final Object item;
    public final Object payload;
    /**
     * Kinds 0 to 5 select specific branches of onClick; any other value, including negatives,
     * falls to the editorial article branch.
     */
    public final int kind;

    public ActivityActionClickListener(Object owner, Object o, Object t, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = o;
        this.payload = t;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ReviewsByTasteActivity.ReviewHolder owner = (ReviewsByTasteActivity.ReviewHolder) this.owner;
                ReviewBackend payload = (ReviewBackend) this.item;
                ArrayList payload2 = (ArrayList) this.payload;
                // Stores the clicked review on the activity before the comment feed launches; the
                // result comes back to that activity under request code 2004.
                owner.activity.selectedReview = payload;
                Intent intent = new Intent(owner.context, CommentFeedActivity.class);
                intent.putExtra("activity_id", payload.activity.id);
                // ArrayList implements Serializable, so the list goes through the Serializable
                // overload of putExtra.
                intent.putExtra("color_map", payload2);
                owner.activity.startActivityForResult(intent, 2004);
                return;
            }
            case 1: {
                TopStoriesPresenter owner = (TopStoriesPresenter) this.owner;
                TopStory payload = (TopStory) this.item;
                UserVintage payload2 = (UserVintage) this.payload;
                ((ViewBinder) owner.binder).clear();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.FEED_TOP_STORIES_OPEN, "type", payload.type.getTrackingTypeName());
                FragmentActivity activity = owner.activity;
                WineOrderDialog dialog = new WineOrderDialog(activity);
                // The dialog is keyed by the user vintage's vintage id rather than by the story,
                // and it is tagged with NEWSFEED as its merchant search source.
                dialog.setVintageId(payload2.getVintage_id());
                dialog.source = MerchantSearchSource.NEWSFEED;
                dialog.show();
                return;
            }
            case 2: {
                SelectableItemAdapter owner = (SelectableItemAdapter) this.owner;
                SelectableItem selectableItem = (SelectableItem) this.item;
                SelectableItemAdapter.SelectableViewHolder h = (SelectableItemAdapter.SelectableViewHolder) this.payload;
                // XOR with true flips the flag. The holder is rebound before onItemToggled runs,
                // so the view already shows the new state when the listener hears of it.
                selectableItem.selected ^= true;
                owner.bind(h, selectableItem);
                owner.listener.onItemToggled(selectableItem);
                return;
            }
            case 3: {
                TopListAdapter owner = (TopListAdapter) this.owner;
                TopListAdapter.ItemHolder holder = (TopListAdapter.ItemHolder) this.item;
                final TopListItem topListItem = (TopListItem) this.payload;
                CheckedTextView wishlistButton = holder.wishlistButton;
                // When the list item or its vintage is null, nothing happens, and the state map is
                // not updated either.
                if (topListItem != null && topListItem.getVintage() != null) {
                    // The checked state before the click decides the direction: checked means
                    // remove from the wishlist, unchecked means add.
                    boolean checked = wishlistButton.isChecked();
                    UserVintage userVintage = null;
                    if (checked) {
                        // Look up the wishlisted entry of the current user for this vintage
                        QueryBuilder countQuery = DaoSession.getUserVintageDao().queryBuilder();
                        Property userIdProperty = UserVintageDao.Properties.User_id;
                        WhereCondition userIdCondition = userIdProperty.eq(CoreApplication.getUserId());
                        WhereCondition[] conditions = new WhereCondition[2];
                        Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
                        conditions[0] = vintageIdProperty.eq(topListItem.getVintage().getId());
                        Property wishlistedAtProperty = UserVintageDao.Properties.Wishlisted_at;
                        conditions[1] = wishlistedAtProperty.isNotNull();
                        // greenDAO's where takes one condition plus varargs and ANDs them all, so
                        // a row must match this user, this vintage and a set wishlisted_at.
                        countQuery.where(userIdCondition, conditions);
                        // The unique() query runs only when the count finds at least one row, and
                        // limit 1 keeps it to a single result. On a count of zero, userVintage
                        // stays null, the button stays checked and no action runs.
                        if (countQuery.count() > 0L) {
                            QueryBuilder query = DaoSession.getUserVintageDao().queryBuilder();
                            WhereCondition userCondition = userIdProperty.eq(CoreApplication.getUserId());
                            WhereCondition[] otherConditions = {vintageIdProperty.eq(topListItem.getVintage().getId()), wishlistedAtProperty.isNotNull()};
                            query.where(userCondition, otherConditions);
                            query.limit(1);
                            userVintage = (UserVintage) query.unique();
                        }
                        if (userVintage != null) {
                            wishlistButton.setChecked(false);
                            wishlistButton.setText(R.string.wish_list);
                            // Removal hands the stored database row to WishlistAction, while
                            // adding hands over the vintage and a flag.
                            new WishlistAction(userVintage).execute();
                        }
                    } else {
                        wishlistButton.setChecked(true);
                        wishlistButton.setText(R.string.wish_listed);
                        // isChecked() is read after setChecked(true), so the add action always
                        // receives true.
                        new WishlistAction(topListItem.getVintage(), null, wishlistButton.isChecked()).execute();
                    }
                    // Records the final button state per vintage id in the adapter. This covers
                    // the added, removed and unchanged outcomes alike.
                    owner.wishlistStates.put(topListItem.getVintage().getId(), wishlistButton.isChecked());
                }
                return;
            }
            case 4: {
                CouponInputHelper owner = (CouponInputHelper) this.owner;
                NestedScrollView scrollView = (NestedScrollView) this.item;
                Context context = (Context) this.payload;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_FLOW_BUTTON_ADD_COUPON);
                // getLocationOnScreen fills x and y, and only y becomes the scroll offset; a
                // section at screen y 840 scrolls the view to 840.
                int[] location = new int[2];
                owner.couponSection.getLocationOnScreen(location);
                scrollView.scrollTo(0, location[1]);
                // Swaps the add button for the input container, forces the soft keyboard open for
                // the input's window, then focuses the field.
                owner.addCouponButton.setVisibility(View.GONE);
                owner.couponInputContainer.setVisibility(View.VISIBLE);
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .toggleSoftInputFromWindow(owner.couponInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                owner.couponInput.requestFocus();
                return;
            }
            case 5: {
                RegionModel regionModel = (RegionModel) this.owner;
                RegionModel.RegionHolder regionHolder = (RegionModel.RegionHolder) this.item;
                RegionAdapter regionAdapter = (RegionAdapter) this.payload;
                regionHolder.moreButton.setVisibility(View.GONE);
                List<RegionBackend> subRegions = regionModel.region.subRegions;
                // A null list is replaced with an empty one so addAll has a target.
                if (regionAdapter.items == null) {
                    regionAdapter.items = new ArrayList<>();
                }
                // A null sub-region list still reaches notifyDataSetChanged, with nothing
                // appended.
                if (subRegions != null) {
                    regionAdapter.items.addAll(subRegions);
                }
                regionAdapter.notifyDataSetChanged();
                return;
            }
            // Kind 6 and every higher value open the editorial article with the holder's image.
            default: {
                EditorialArticleCard owner = (EditorialArticleCard) this.owner;
                MerchandizingCampaign payload = (MerchandizingCampaign) this.item;
                EditorialArticleCard.EditorialViewHolder payload2 = (EditorialArticleCard.EditorialViewHolder) this.payload;
                owner.openArticle(payload, payload2.image);
                return;
            }
        }
    }
}
