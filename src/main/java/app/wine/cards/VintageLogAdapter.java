/*
 * Builds a vintage log card that nests a list of sections: an info section holding icon rows, and
 * a review section holding a review list. Callers fill the info section through the add-row
 * methods before or while the card is shown. Rows inserted at index 0 stack in reverse call order,
 * and rows appended go to the end, so the final order depends on the order of calls. The outer
 * card binds only a header, which is shown when the nested builder has any items. Review data is
 * swapped under a lock on the review section, and notifyDataChanged refreshes both sections.
 */
package app.wine.cards;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.TextUtils;

import adapters.WrapperAdapter;

import app.helpers.DateFormats;
import app.helpers.MiscUtils;
import app.listeners.CellarHistoryListener;
import app.listeners.ClickHandler;
import app.profile.CardBuilder;
import app.ui.click.DispatchingClickListener;

import app.database.DaoSession;

import format.VintageFormatter;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import queryhelpers.QueryHelper;

import soltator.web.app.R;

public class VintageLogAdapter extends CardAdapter {

    /**
     * Adapter for the nested list inside the card; it owns the list of section adapters.
     */
    public final CardBuilder cardBuilder;
    public final VintageDetailController infoSection;
    public final ReviewSection reviewSection;

    /**
     * The info section is registered before the review section, and both share the same builder.
     */
    public VintageLogAdapter(WrapperAdapter wrapped, AppCompatActivity activity, Vintage vintage) {
        super(wrapped);

        cardBuilder = new CardBuilder();

        infoSection = new VintageDetailController(cardBuilder, activity);
        cardBuilder.adapters.add(infoSection);

        reviewSection = new ReviewSection(cardBuilder, activity, vintage);
        cardBuilder.adapters.add(reviewSection);
    }

    /**
     * The add-row methods and setReviews change data without notifying anything, so this refreshes
     * both sections afterwards.
     */
    public void notifyDataChanged() {
        infoSection.adapter.notifyDataSetChanged();
        reviewSection.adapter.notifyDataSetChanged();
    }

    /**
     * Each showSection method passes its fixed number straight to the info section.
     */
    public void showSection4() {
        infoSection.showSection(4);
    }

    public void showSection3() {
        infoSection.showSection(3);
    }

    public void showSection2() {
        infoSection.showSection(2);
    }

    public void showSection1() {
        infoSection.showSection(1);
    }

    /**
     * Added only when UserVintageCache.isWishlisted is true. Most rows insert at index 0, so the row
     * added last ends up on top.
     */
    public void addWishlistRow(UserVintage vr, Vintage vintage) {
        // No row is added unless the cache reports the vintage as wishlisted for this user
        // vintage.
        if (app.content.UserVintageCache.isWishlisted(vr, vintage)) {
            com.stripe.android.paymentsheet.FeedClickListener removeListener =
                    new com.stripe.android.paymentsheet.FeedClickListener(vr, vintage, 7);
            // The wishlist row carries an extra action labeled remove, handled by removeListener;
            // it is inserted at the top like most rows.
            infoSection.rows.add(0,
                    new InfoRow(1, R.drawable.ic_wishlist_16dp, infoSection.activity.getString(R.string.wish_listed),
                            null, Integer.valueOf(2131231161), Integer.valueOf(R.string.remove), removeListener));
        }
    }

    public void addPriceRow(UserVintage userVintage) {
        // The created-at time is formatted with the app context and locale and appears in every
        // text branch below.
        String time = TextUtils.getTime(userVintage.getCreated_at(), CoreApplication.appContext,
                CoreApplication.appLocale);
        DispatchingClickListener placeListener = new DispatchingClickListener(infoSection, userVintage, 13);
        ClickHandler priceListener = new ClickHandler(infoSection, userVintage, 8);
        String text;
        View.OnClickListener listener;
        // The else branch below runs only when the local price has a named local location. Every
        // other case falls into the four place and price combinations.
        if (userVintage.getLocal_price() == null || userVintage.getLocal_price().getLocal_location() == null
                || android.text.TextUtils.isEmpty(userVintage.getLocal_price().getLocal_location().getName())) {
            // Place and price together use the four-field format with the place name, and taps go
            // to the place handler.
            if (userVintage.getPlace() != null && userVintage.getLocal_price() != null) {
                text = infoSection.activity.getString(R.string.date_location_price_placeholder_for_log_4,
                        time.toUpperCase(Locale.ENGLISH), userVintage.getPlace().getName(),
                        VintageFormatter.formatPrice(userVintage));
                listener = placeListener;
            } else if (userVintage.getPlace() != null) {
                text = infoSection.activity.getString(R.string.date_location_price_placeholder_for_log_2,
                        time.toUpperCase(Locale.ENGLISH), userVintage.getPlace().getName());
                listener = placeListener;
            } else if (userVintage.getLocal_price() != null) {
                // With only a price the format omits the location, and taps go to the price
                // handler.
                text = infoSection.activity.getString(R.string.date_location_price_placeholder_for_log_3,
                        time.toUpperCase(Locale.ENGLISH), VintageFormatter.formatPrice(userVintage));
                listener = priceListener;
            } else {
                // With neither place nor price only the date is shown, and the row has no click
                // handler.
                text = infoSection.activity.getString(R.string.date_location_price_placeholder_for_log_1,
                        time.toUpperCase(Locale.ENGLISH));
                listener = null;
            }
        } else {
            // A named local location takes priority over the place, so its name fills the location
            // field and taps go to the price handler.
            text = infoSection.activity.getString(R.string.date_location_price_placeholder_for_log_4,
                    time.toUpperCase(Locale.ENGLISH), userVintage.getLocal_price().getLocal_location().getName(),
                    VintageFormatter.formatPrice(userVintage));
            listener = priceListener;
        }
        // Unlike most rows, the price row is appended at the end, below the rows inserted at the
        // top.
        infoSection.rows.add(new InfoRow(2, R.drawable.ic_price_16dp, text, listener, null, null, null));
    }

    /**
     * Appends a place row only when the user vintage has a place; it displays the place name and
     * opens the place on tap.
     */
    public void addPlaceRow(UserVintage userVintage) {
        Place place = userVintage.getPlace();
        if (place != null) {
            UserVintageRowListener placeListener = new UserVintageRowListener(infoSection, userVintage, 1);
            infoSection.rows.add(
                    new InfoRow(3, R.drawable.ic_location_16dp, place.getName(), placeListener, null, null, null));
        }
    }

    /**
     * Always inserts a note row at the top, even when the note is null. The same listener serves
     * both the row tap and its edit action.
     */
    public void addPersonalNoteRow(UserVintage userVintage) {
        UserVintageRowListener noteListener = new UserVintageRowListener(infoSection, userVintage, 0);
        infoSection.rows.add(0,
                new InfoRow(4, R.drawable.ic_paperclip_16dp, userVintage.getPersonal_note(), noteListener,
                        Integer.valueOf(R.drawable.ic_edit), Integer.valueOf(R.string.edit), noteListener));
    }

    public void addOtherUsersRow(Vintage vintage, int count) {
        // A count of 0 or 1 adds nothing, so the row appears only from two entries upward.
        if (count >= 2) {
            // The plural form is chosen by count, and the count also fills the placeholder.
            String text = infoSection.activity.getResources()
                    .getQuantityString(R.plurals.x_other_user_vintage_in_my_wines, count, Integer.valueOf(count));
            com.stripe.android.view.VintageLogClickListener listener = new com.stripe.android.view.VintageLogClickListener(infoSection, vintage, 11);
            infoSection.rows.add(0, new InfoRow(7, R.drawable.ic_bottles_16dp, text, listener, null, null, null));
        }
    }

    public void addDrinkingWindowRow(UserVintage userVintage) {
        DrinkingWindow drinkingWindow;
        // A null user vintage is treated like a missing drinking window, so no row is added.
        if (userVintage != null) {
            drinkingWindow = userVintage.getDrinkingWindow();
        } else {
            drinkingWindow = null;
        }
        if (drinkingWindow != null) {
            int startYear = drinkingWindow.getStart_year();
            int endYear = drinkingWindow.getEnd_year();
            // The row text joins the start and end year, for example 2020 and 2028 give 2020 -
            // 2028.
            String text = startYear + " - " + endYear;
            DrinkingWindowListener listener = new DrinkingWindowListener(infoSection, startYear, endYear);
            infoSection.rows.add(0, new InfoRow(11, R.drawable.ic_date_24, text, listener, null, null, null));
        }
    }

    public void addCellarEmptyRow(UserVintage uv) {
        // The row needs a cellared-at date and a count of exactly zero, which marks a vintage that
        // was cellared before but has no bottles left.
        if (uv != null && uv.getCellared_at() != null && uv.getCellar_count() == 0) {
            com.stripe.android.view.VintageLogClickListener listener = new com.stripe.android.view.VintageLogClickListener(infoSection, uv, 10);
            String noneLeft = infoSection.activity.getString(R.string.none_left_in_you_cellar);
            // The text carries HTML markup: a line break, then the second sentence in a set font
            // color.
            String hadBefore = "<font color=\"#a8a5a3\">" + infoSection.activity.getString(R.string.you_had_this_before)
                    + "</font>";
            String text = noneLeft + "<br/>" + hadBefore;
            infoSection.rows.add(0, new InfoRow(6, R.drawable.ic_cellar_front_16dp, text, listener, null, null, null));
        }
    }

    /**
     * Adds a history row only when the signed-in user still has this vintage in the cellar and the
     * latest history entry is an add or a consume.
     */
    public void addCellarHistoryRow(UserVintage userVintage, Vintage vintage) {
        // The listener is built before the null check, so a null vintage still builds one but adds
        // no row.
        CellarHistoryListener listener = new CellarHistoryListener(infoSection, userVintage, vintage, 3);
        if (vintage != null) {
            long id = vintage.getId();

            // The current user's vintage entry that still has bottles in the cellar.
            QueryBuilder userVintageQuery = DaoSession.getUserVintageDao().queryBuilder();
            // Only entries with at least one bottle count, so a vintage that has been emptied gets
            // no history row here.
            WhereCondition inCellar = UserVintageDao.Properties.Cellar_count.gt(0);
            WhereCondition[] moreConditions = {androidx.appcompat.app.UserQueries.ofSignedInUser(UserVintageDao.Properties.User_id),
                    UserVintageDao.Properties.Vintage_id.eq(id)};
            userVintageQuery.where(inCellar, moreConditions);
            // With the limit of one, unique returns at most a single row and does not fail on
            // duplicates.
            userVintageQuery.limit(1);
            UserVintage cellared = (UserVintage) userVintageQuery.unique();
            String historyText;
            if (cellared != null) {
                // The bottle phrase uses the current cellar count, not the count from the history
                // entry.
                int cellarCount = cellared.getCellar_count();
                String bottles = infoSection.activity.getResources()
                        .getQuantityString(R.plurals.bottle_plural, cellarCount, Integer.valueOf(cellarCount));

                // Most recent cellar history entry.
                QueryBuilder cellarQuery = DaoSession.getUserCellarDao().queryBuilder();
                // History entries are matched on the local cellar id field, compared with the
                // vintage id.
                WhereCondition sameVintage = UserCellarDao.Properties.Local_cellar_id.eq(id);
                WhereCondition[] noConditions = new WhereCondition[0];
                cellarQuery.where(sameVintage, noConditions);
                UserCellar cellar = (UserCellar) QueryHelper.uniqueOrdered(cellarQuery, " DESC",
                        new Property[]{UserCellarDao.Properties.Created_at}, 1);
                if (cellar != null) {
                    int count = cellar.getCount();
                    Date createdAt = cellar.getCreated_at();
                    // The added and drank strings both take their plural form from the entry's
                    // count. They fill in the bottle phrase, the count and the formatted creation
                    // date.
                    if (CellarHistoryType.add.equals(cellar.getType())) {
                        historyText = infoSection.activity.getResources()
                                .getQuantityString(R.plurals.cellar_history_added, count, bottles,
                                        Integer.valueOf(count), DateFormats.dateFormat.format(createdAt));
                    } else if (CellarHistoryType.consume.equals(cellar.getType())) {
                        historyText = infoSection.activity.getResources()
                                .getQuantityString(R.plurals.cellar_history_drank, count, bottles,
                                        Integer.valueOf(count), DateFormats.dateFormat.format(createdAt));
                    } else {
                        // Any other history type gives no text, and so no row.
                        historyText = null;
                    }
                } else {
                    historyText = null;
                }
            } else {
                historyText = null;
            }
            if (historyText != null) {
                infoSection.rows.add(0,
                        new InfoRow(5, R.drawable.ic_cellar_front_16dp, historyText, listener, null, null, null));
            }
        }
    }

    /**
     * Clearing and refilling under the review section's lock keeps other code that locks on it
     * from seeing a half-filled list. The list itself is not notified here.
     */
    public void setReviews(List<Review> reviews) {
        synchronized (reviewSection) {
            reviewSection.reviews.clear();
            reviewSection.reviews.addAll(reviews);
        }
    }

    @Override
    public int getItemViewType() {
        // The outer card always reports one fixed view type.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder dh = (HeaderViewHolder) holder;
        // The header hides while the nested builder has no items, so an empty log shows no title.
        dh.headerText.setVisibility(cardBuilder.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        HeaderViewHolder dh = new HeaderViewHolder(
                com.google.android.gms.internal.mlkit_common.SmallHelpers.inflate(parent, R.layout.log_entry_v2, parent, false));
        // The nested list is driven by the shared builder, so rows added later appear in it after
        // a refresh.
        dh.recyclerView.setAdapter(cardBuilder);
        // Fixed size is off because the nested content grows and shrinks as rows and reviews
        // change.
        dh.recyclerView.setHasFixedSize(false);
        return dh;
    }

    /**
     * View holder for the log entry card with a header and a nested list of rows.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;
        public final TextView headerText;

        public HeaderViewHolder(View v) {
            super(v);
            headerText = v.findViewById(R.id.header_text);
            recyclerView = v.findViewById(R.id.recycler_view);
        }
    }
}
