/*
 * Tests TakeoverActivity against a local BackendServer, opened in two ways. openServerTakeover
 * starts the signed-out main screen with the ff_takeover preference set and catches the takeover
 * it launches. open builds the screen directly from a hand-made TakeoverBanner. Whatever the
 * screen submits is read back from the server's banner_actions record for banner 1, which
 * sentAction polls for. Each test begins with a new server and a reset ApiManager; stop shuts the
 * server down and clears the API url property.
 */
package com.soltator.fragments.takeover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.TakeoverActivity;
import com.soltator.activities.WebViewActivity;
import com.soltator.elbevik.MerchandizingFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.models.AnswerOption;
import com.soltator.models.Band;
import com.soltator.models.Image;
import com.soltator.models.TakeoverBanner;

import io.noties.markwon.core.spans.StrongEmphasisSpan;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.auth.EmailLoginThread;
import app.network.ApiManager;
import backend.BackendServer;
import feed.MarketCardType;
import soltator.web.app.R;

/** The takeover banner screens, as the signed-out main screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class TakeoverTest {
    /**
     * A new backend for each test, started in start() and stopped in stop().
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        // The reset drops any session so the main screen starts signed out.
        ApiManager.reset();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    // The takeover that a signed-out start of the main screen opens with the server's banner
    private static TakeoverActivity openServerTakeover() throws InterruptedException {
        // commit() writes synchronously, so the preference is in place before MainActivity is
        // built.
        CoreApplication.instance.getPreferences().edit().putString("ff_takeover", "1").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] takeover = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents without a
        // takeover_banner extra are passed over until the takeover arrives. The one-slot array
        // carries that intent out of the lambda.
        MainScreenTest.await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.hasExtra("takeover_banner")) takeover[0] = next;
            return takeover[0] != null;
        });
        assertNotNull("no takeover opened", takeover[0]);
        return Robolectric.buildActivity(TakeoverActivity.class, takeover[0]).setup().get();
    }

    /**
     * The server banner's id 1 is the id under which sentAction finds the submitted actions.
     */
    private static TakeoverActivity open(TakeoverBanner banner) {
        Banner serverBanner = new Banner();
        serverBanner.id = 1L;
        Intent intent = new Intent().putExtra("takeover_banner", banner).putExtra("server_banner", serverBanner);
        return Robolectric.buildActivity(TakeoverActivity.class, intent).setup().get();
    }

    // The first action the server holds for the seed banner
    private JsonObject sentAction() throws InterruptedException {
        // Actions are sent asynchronously, and find returns null until the record exists.
        MainScreenTest.await(() -> server.find("banner_actions", 1) != null);
        return server.find("banner_actions", 1).getAsJsonArray("actions").get(0).getAsJsonObject();
    }

    // A valid address is sent with the banner and the form gives way to the confirmation
    @Test
    public void dealSignUpSendsTheAddressAndConfirms() throws Exception {
        TakeoverActivity activity = openServerTakeover();
        ((EditText) activity.findViewById(R.id.email)).setText("dan@example.com");
        activity.findViewById(R.id.signup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The address typed is sent in the action's payload.
        assertEquals("dan@example.com", sentAction().getAsJsonObject("payload").get("email").getAsString());
        // After the sign-up, the Close button shows and the email field is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.email).getVisibility());
        assertEquals("On orders of 6 bottles or more",
                ((TextView) activity.findViewById(R.id.header_confirmation)).getText().toString().trim());
    }

    @Test
    public void dealSignUpRefusesAnUntrimmedAddress() throws Exception {
        TakeoverActivity activity = openServerTakeover();
        ((EditText) activity.findViewById(R.id.email)).setText(" dan@example.com");
        activity.findViewById(R.id.signup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.find("banner_actions", 1));
        assertEquals(activity.getString(R.string.error_email),
                ((TextView) activity.findViewById(R.id.error_message)).getText().toString());
    }

    // The band's action opens the main screen with the band and closes the takeover
    @Test
    public void bandPromoOpensTheMainScreenWithTheBand() throws Exception {
        TakeoverBanner banner = new TakeoverBanner();
        banner.band = new Band();
        banner.band.type = Band.Type.offers;
        banner.top_image_url = new Image();
        // The title carries HTML bold tags; the screen shows the text without them and marks the
        // bold word with one StrongEmphasisSpan.
        banner.title_message = "Top <b>offers</b>";
        TakeoverActivity activity = open(banner);
        CharSequence title = ((TextView) activity.findViewById(R.id.header_message)).getText();
        assertEquals("Top offers", title.toString().trim());
        assertEquals(1, ((Spanned) title).getSpans(0, title.length(), StrongEmphasisSpan.class).length);
        activity.findViewById(R.id.signup).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Band.Type.offers, ((Band) next.getSerializableExtra("takeover band")).type);
        // The takeover finishes once it has started the main screen.
        assertTrue(activity.isFinishing());
        // The countries are stored at a sign-in; the session then ends
        new EmailLoginThread("ann@example.com", "secret1", true).run();
        ApiManager.reset();
        // The band reaches the running main screen (its onNewIntent), whose shop starts with the band's card
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Delivers the takeover's intent to the already running main screen.
        main.newIntent(next);
        // The shop is the pager's first fragment; its feed starts at the card matching the band's
        // offers type.
        MerchandizingFragment shop = (MerchandizingFragment) main.get().pagerAdapter.fragmentAt(0);
        assertEquals(MarketCardType.HANDPICKED_SOLTATOR_OFFERS, shop.feedAdapter.startCard);
        // A wine news link that reaches the running main screen opens in the web view
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/wine-news/1")));
        Intent news = MainScreenTest.started(main.get(), WebViewActivity.class);
        assertEquals("https://example.com/wine-news/1", news.getStringExtra("web_url"));
    }

    // No banner, or a survey question without answers, closes the takeover
    @Test
    public void takeoverWithoutBannerOrAnswersCloses() {
        // With only a server banner and no takeover_banner extra, the screen finishes during
        // setup.
        TakeoverActivity activity = Robolectric.buildActivity(TakeoverActivity.class,
                new Intent().putExtra("server_banner", new Banner())).setup().get();
        assertTrue(activity.isFinishing());
        TakeoverBanner survey = new TakeoverBanner();
        survey.question = "Red or white?";
        // A survey question with no answer options also finishes the screen.
        assertTrue(open(survey).isFinishing());
    }

    // An answer is sent with the question, and the options give way to Close
    @Test
    public void surveyAnswerIsSentAndCloseShows() throws Exception {
        TakeoverBanner banner = new TakeoverBanner();
        AnswerOption red = new AnswerOption(), white = new AnswerOption();
        red.option = "Red";
        white.option = "White";
        banner.answer_options = Arrays.asList(red, white);
        banner.question = "Red or white?";
        TakeoverActivity activity = open(banner);
        RecyclerView answers = activity.findViewById(R.id.survey_recycler_view);
        // The screen is not visible, so the answers list is laid out by hand; child 1 is "White",
        // the second option in the list.
        answers.measure(0, 0);
        answers.layout(0, 0, 1000, 1000);
        answers.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject sent = sentAction();
        assertEquals("Red or white?", sent.get("question").getAsString());
        assertEquals("White", sent.get("answer").getAsString());
        // Once an answer is sent, the options are hidden and Close is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.close).getVisibility());
        assertEquals(View.GONE, answers.getVisibility());
    }
}
