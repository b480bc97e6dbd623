/*
 * Tests the cards of VintageDetailsActivity and the screens they open, plus the market price
 * popup. The page is reached in two ways. page() stores a wine and a vintage in the local DAO and
 * shows them directly, with no server. signIn() followed by openVintage11() starts the server,
 * signs in the seed user and loads vintage 11 by id. Only tests that call signIn() set the server
 * field, so the @After method stops a server only for them. Several tests measure and lay out the
 * RecyclerView by hand, so that card rows exist as children before they are searched or clicked.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.database.DaoSession;
import app.network.ApiManager;
import app.wine.cards.ComparisonCardPresenter;
import app.wine.cards.NoWineryAdapter;
import backend.BackendServer;
import soltator.web.app.R;

/** The wine page's reviews, taste feedback, explainer and vintage comparison; the no-winery card; its share card; the market price explainer. */
@RunWith(RobolectricTestRunner.class)
public class VintagePageCardsTest {
    private BackendServer server;

    @After
    public void stop() {
        if (server == null) return;
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    // The backend stand-in with the seed user signed in
    private void signIn() throws Exception {
        // The order is event bus, server, API reset and then sign-in. That way the sign-in request
        // goes to the server just started.
        MainScreenTest.freshEventBus();
        server = new BackendServer(0).use();
        ApiManager.reset();
        MainScreenTest.signIn();
    }

    // The page of Lune Rouge 2018, as the app opens it by the vintage's id
    private static VintageDetailsActivity openVintage11() {
        // The page is opened only by the VINTAGE_ID extra, so its content has to come from the
        // signed-in backend.
        return Robolectric.buildActivity(VintageDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 11L)).setup().get();
    }

    // The page showing a stored wine without a winery
    private static VintageDetailsActivity page(long wineId, String name, long vintageId, String year) {
        // Each test passes its own wine and vintage ids (90/91, 92/93), so rows inserted by the
        // two tests cannot collide. The wine gets no winery.
        Wine wine = new Wine();
        wine.id = wineId;
        wine.name = name;
        DaoSession.getWineDao().insert(wine);
        Vintage vintage = new Vintage();
        vintage.id = vintageId;
        vintage.wine_id = wineId;
        vintage.year = year;
        DaoSession.getVintageDao().insert(vintage);
        // The activity is built without an intent and then given the vintage through
        // showVintage(), so nothing is fetched by id.
        VintageDetailsActivity activity = Robolectric.buildActivity(VintageDetailsActivity.class).setup().get();
        activity.showVintage(vintage);
        return activity;
    }

    @Test
    public void aWineWithoutWineryGetsTheNoWineryCard() {
        VintageDetailsActivity activity = page(90L, "Solo", 91L, "2020");
        // The assertion passes only if the card builder's adapter list holds a NoWineryAdapter,
        // which is expected because the stored wine has no winery.
        assertTrue(activity.itemsAdapter.cardBuilder.adapters.stream().anyMatch(a -> a instanceof NoWineryAdapter));
    }

    // The page's share card shares the wine
    @Test
    public void theShareCardSharesTheWine() {
        VintageDetailsActivity activity = page(92L, "Rosso", 93L, "2019");
        RecyclerView list = activity.binding.list;
        // Measuring at exactly 480 by 4000 and then laying out makes the list bind its rows, so
        // the share button exists as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        Button share = null;
        // The loop keeps the last child Button whose text is "Share". If none is found, share
        // stays null and the click below throws, which fails the test.
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i) instanceof Button && "Share".contentEquals(((Button) list.getChildAt(i)).getText()))
                share = (Button) list.getChildAt(i);
        share.performClick();
        // The share starts a chooser whose EXTRA_INTENT carries the text: the wine name, a space
        // and the year, so "Rosso" and "2019" give "Rosso 2019".
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Rosso 2019", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    // Lune Rouge 2018 has two reviews; its 2019 was seen before
    @Test
    public void aWineWithReviewsShowsThemTheExplainerAndItsVintages() throws Exception {
        signIn();
        // A 2019 vintage of wine 1 is stored with one rating averaging 4.2. insertOrReplace
        // overwrites any row already held under id 12.
        Vintage seen = new Vintage();
        seen.id = 12L;
        seen.wine_id = 1L;
        seen.year = "2019";
        seen.local_statistics = new Vintage.Statistics();
        seen.local_statistics.ratings_count = 1;
        seen.local_statistics.ratings_average = 4.2f;
        DaoSession.getVintageDao().insertOrReplace(seen);
        VintageDetailsActivity page = openVintage11();
        // Each poll measures and lays out again, so cards that arrive late become children before
        // the review count is checked.
        MainScreenTest.await(() -> {
            // A page tall enough for every card, laid out again as the cards come in
            page.binding.list.measure(0, 0);
            page.binding.list.layout(0, 0, 1000, 5000);
            return page.reviewsFragment != null && page.reviewsFragment.helpfulReviews.reviews.size() == 2;
        });

        assertEquals(View.VISIBLE, page.reviewsFragment.contentView.getVisibility());
        assertEquals("Dark fruit, firm tannins, long finish.", page.reviewsFragment.helpfulReviews.reviews.get(0).getNote());
        assertEquals(page.getString(R.string.thats_very_rare), page.binding.ratingExplainer.getText().toString());
        // findFirst().get() throws if no ComparisonCardPresenter was built, so a missing card
        // fails the test here.
        ComparisonCardPresenter card = (ComparisonCardPresenter) page.itemsAdapter.cardBuilder.adapters.stream()
                .filter(a -> a instanceof ComparisonCardPresenter).findFirst().get();
        assertEquals(2, card.list.getAdapter().getItemCount());

        page.findViewById(R.id.show_all).performClick();
        // The page only records the started intent. The comparison screen is built by hand from
        // that intent.
        VintageComparisonActivity comparison = Robolectric.buildActivity(VintageComparisonActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        MainScreenTest.await(() -> comparison.list.getAdapter() != null);
        assertEquals(2, comparison.list.getAdapter().getItemCount());

        // "See all" on the reviews card opens every review of the vintage
        page.reviewsFragment.contentView.findViewById(R.id.all_reviews).performClick();
        // The reviews screen is started for a result, and the assertion pins the request code the
        // page uses.
        ShadowActivity.IntentForResult all = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(20011, all.requestCode);
        AllReviewActivity reviews = Robolectric.buildActivity(AllReviewActivity.class, all.intent).setup().get();
        assertEquals(2, reviews.list.getCount());
    }

    // The taste given to a wine the user hasn't got makes the user's wine, which is added on the server
    @Test
    public void tasteFeedbackOnANewWineAddsItOnTheServer() throws Exception {
        signIn();
        VintageDetailsActivity page = openVintage11();
        MainScreenTest.await(() -> page.adapter != null);
        // The sheet is made directly. vintageId and the page's inner TasteFeedbackListener are set
        // before show(), so the sheet reports to this page.
        TasteCharacteristicsStructureFeedbackFragment feedback = new TasteCharacteristicsStructureFeedbackFragment();
        feedback.vintageId = 11L;
        feedback.listener = page.new TasteFeedbackListener();
        feedback.show(page.getSupportFragmentManager(), null);
        // Idling the main looper lets the dialog create its view before getView() is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup sheet = (ViewGroup) feedback.getView();
        ((RatingBar) sheet.getChildAt(1)).setRating(4f);
        sheet.getChildAt(sheet.getChildCount() - 1).performClick();

        // localUserVintageId is the local key. The wait ends once the stored user vintage has been
        // given an id, which the next line uses to look up the server record.
        MainScreenTest.await(() -> DaoSession.getUserVintageDao().load(page.localUserVintageId).getId() != null);
        assertEquals(11L, server.find("user_vintages", DaoSession.getUserVintageDao().load(page.localUserVintageId).getId()).get("vintage_id").getAsLong());
    }

    // On a Danish phone the winery's English text on the wine page offers its translation
    @Test
    @Config(qualifiers = "da")
    public void theWinesTextInAnotherLanguageOpensTheTranslation() throws Exception {
        signIn();
        VintageDetailsActivity page = openVintage11();
        MainScreenTest.await(() -> page.descriptionCard != null);
        page.binding.list.measure(0, 0);
        // A manual layout binds the description card, so the translate button can be found and
        // clicked.
        page.binding.list.layout(0, 0, 1000, 5000);
        page.findViewById(R.id.translate).performClick();
        Intent overlay = shadowOf(page).getNextStartedActivity();
        assertEquals(TranslationActivity.class.getName(), overlay.getComponent().getClassName());
        assertEquals("Five generations on the left bank.", overlay.getStringExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE"));
    }

    // The market price explainer the price row opens closes again on a tap
    @Test
    public void theMarketPriceExplainerClosesOnATap() {
        // The popup is built without an intent, so a tap on its text alone must close it.
        ExplainMarketPricePopupActivity popup = Robolectric.buildActivity(ExplainMarketPricePopupActivity.class).setup().get();
        popup.textView.performClick();
        assertTrue(popup.isFinishing());
    }
}
