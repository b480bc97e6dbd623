/*
 * Robolectric tests of four separate screens, each built from an intent with its data placed
 * locally beforehand. The sponsorship test inserts a row into the local database and checks how
 * its markdown body splits into list items. The adventure pages get their content from intent
 * extras. The about screen needs no data. The reviews test inserts a vintage locally and fetches
 * reviews from a BackendServer it starts and stops inside the test.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WinerySponsorship;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.models.FlurpType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DaoSession;
import app.dispatch2.MultiActionListener;
import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

/** A winery's sponsorship page, the pages of finished adventures, the about screen's links and the reviews that mention a taste. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    @Test
    public void winerySponsorshipListsItsContentAndKnowsWhereEachItemTypeStarts() {
        // The body has bold markers and a CUSTOMVIEW line carrying JSON of type TOP_LIST_BAND,
        // which splits it into text, band and text.
        DaoSession.getWinerySponsorshipDao().insert(new WinerySponsorship(1L, 1L, null, "en", "Since 1890",
                "Five **generations**.\n[CUSTOMVIEW]({\"type\":\"TOP_LIST_BAND\"})\nVisit us."));
        WinerySponsorshipActivity activity = Robolectric.buildActivity(WinerySponsorshipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WinerySponsorshipActivity.class).putExtra("winery", 1L)).setup().get();
        // Zero as each spec means UNSPECIFIED mode with size 0. The layout that follows gives the
        // list a real size, so it creates its child views.
        activity.list.measure(0, 0);
        activity.list.layout(0, 0, 720, 1280);
        // The bold markers are dropped from the shown text, and trim ignores whitespace around the
        // paragraph.
        assertEquals("Five generations.", ((TextView) activity.list.getChildAt(0)).getText().toString().trim());
        // Three items: the paragraph before the band, the band, and the paragraph after it.
        assertEquals(3, activity.list.getAdapter().getItemCount());
        new MultiActionListener(activity, activity.list, 0).scrollToItemType(Adventure.ItemType.TOP_LIST_BAND);
        // Position 1 is the second item, the band that sits between the two paragraphs.
        assertEquals(Integer.valueOf(1), activity.itemPositions.getPosition(Adventure.ItemType.TOP_LIST_BAND));
    }

    @Test
    public void flurpShowsAPagePerFinishedAdventureAfterScrollingUpAndDoneCloses() {
        // Each list is wrapped in an ArrayList, which is Serializable, so putExtra stores it
        // whole; there are two items of each kind.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlurpActivity.class)
                .putExtra("adventures", new ArrayList<>(Arrays.asList(new UserAdventure(), new UserAdventure())))
                .putExtra("challenges", new ArrayList<>(Arrays.asList(new Challenge(), new Challenge())))
                .putExtra("flurp types", new ArrayList<>(Arrays.asList(FlurpType.ADVENTURE, FlurpType.CHALLENGE)))
                .putExtra("fab", true);
        FlurpActivity activity = Robolectric.buildActivity(FlurpActivity.class, intent).setup().get();
        // Advances the main-looper clock one second so delayed tasks run before the container's
        // visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container).getVisibility());
        // One page per entry, two in all.
        assertEquals(2, activity.pager.getAdapter().getCount());
        View page = activity.pager.getChildAt(0);
        assertEquals("ADVENTURE", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The text is the page's 1-based position out of the page count.
        assertEquals("1 / 2", ((TextView) page.findViewById(R.id.text)).getText().toString());
        page.findViewById(R.id.done).performClick();
        // Done sets RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutRowsOpenTheirLinks() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Only the first child of the content root is used: a row whose second child shows the
        // link.
        ViewGroup rows = (ViewGroup) activity.findViewById(android.R.id.content);
        TextView privacy = (TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(1);
        assertEquals("https://www.company.example/privacy", privacy.getText().toString());
        privacy.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The click opens the shown address as an ACTION_VIEW intent.
        assertEquals("https://www.company.example/privacy", opened.getDataString());
    }

    @Test
    public void reviewsByTasteListTheReviewsMentioningItAndTranslateOne() throws Exception {
        // Local to this test only; the finally block stops it and clears the API URL property even
        // when an assertion fails.
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            // Vintage 11 of wine 1 is stored locally so the screen can find it from the VINTAGE_ID
            // extra.
            Vintage vintage = new Vintage();
            vintage.id = 11L;
            vintage.wine_id = 1L;
            vintage.year = "2018";
            DaoSession.getVintageDao().insertOrReplace(vintage);
            ReviewsByTasteActivity activity = Robolectric.buildActivity(ReviewsByTasteActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ReviewsByTasteActivity.class).putExtra("VINTAGE_ID", 11L).putExtra("keyword", "Tannins")).setup().get();
            MainScreenTest.await(() -> activity.adapter.getItemCount() > 0);
            assertEquals(1, activity.adapter.getItemCount());
            activity.list.measure(0, 0);
            activity.list.layout(0, 0, 720, 1280);
            // The holder exists only because the list was measured and laid out just above.
            ReviewsByTasteActivity.ReviewHolder row = (ReviewsByTasteActivity.ReviewHolder) activity.list.findViewHolderForAdapterPosition(0);
            assertEquals("Dark fruit, firm tannins, long finish.", row.note.getText().toString());
            row.translate.performClick();
            Intent translate = shadowOf(activity).getNextStartedActivity();
            assertEquals(TranslationActivity.class.getName(), translate.getComponent().getClassName());
            // The review's note text is passed on unchanged to the translation screen.
            assertEquals("Dark fruit, firm tannins, long finish.", translate.getStringExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE"));
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
