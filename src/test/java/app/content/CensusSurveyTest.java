/*
 * Tests the census survey that CensusSurveyManager posts as a sticky CensusSurveyEvent, and what a
 * screen does with it. launchSurvey prepares a signed-in US user registered ten days ago, plus a
 * survey config, then fires the launch trigger and collects the event. A screen started while the
 * event is pending shows a dialog. Its positive button opens the survey URL with country, group
 * and client appended, and moves the next display time 180 days ahead.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.network.ApiManager;
import app.survey.SurveyTrigger;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.models.CensusSegmentConfig;

import events.CensusSurveyEvent;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CensusSurveyTest {

    /**
     * The "census next displayable" time decides whether the survey is due: 0 makes it due now,
     * and a time in the future holds it back. The returned event is removed from the bus so it
     * cannot reach later tests, and is null when none was posted.
     */
    private static CensusSurveyEvent launchSurvey(long nextDisplayable) throws Exception {
        MainScreenTest.freshEventBus();
        BackendServer server = new BackendServer(0).use();
        try {
            ApiManager.reset();
            ApiManager.loginWithEmail("ann@example.com", "secret1");
            CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "us")
                    .putLong("census next displayable", nextDisplayable)
                    .putLong("prefs_registration_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10))
                    .putString("ff_in_app_survey_config/v2/config", "{\"newbies\":{\"enabled\":true,\"countries\":{\"us\":"
                            + "{\"headline\":\"Hi\",\"message\":\"Tell us\",\"action_button\":\"Go\",\"url\":\"https://survey.example/n\"}}}}")
                    .commit();
            CensusSurveyManager.getInstance().showSurveyIfDue(SurveyTrigger.APP_LAUNCH);
            // Not at once: the splash that is finishing would take it
            assertNull(EventBus.getDefault().getStickyEvent(CensusSurveyEvent.class));
            MainScreenTest.await(() -> EventBus.getDefault().getStickyEvent(CensusSurveyEvent.class) != null);
            // removeStickyEvent returns the event it removed, or null if none was posted.
            return EventBus.getDefault().removeStickyEvent(CensusSurveyEvent.class);
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    // A user registered ten days ago is a newbie: the newbies survey of their country is posted
    @Test
    public void newbieGetsTheirCountrysSurveyAtLaunch() throws Exception {
        CensusSurveyEvent event = launchSurvey(0);
        assertEquals("newbies", event.group);
        assertEquals("https://survey.example/n", event.segmentConfig.url);
    }

    // A screen opened after the event asks once; "open" puts the survey off for 180 days and opens its page
    @Test
    public void openingTheSurveyPostponesItAndOpensItsPage() {
        // Only the country is stored here; it becomes the user_country parameter of the opened
        // URL.
        CoreApplication.instance.getPreferences().edit().putString("pref_key_country", "us").commit();
        CensusSegmentConfig config = new CensusSegmentConfig();
        config.headline = "Hi";
        config.action_button = "Go";
        config.url = "https://survey.example/n";
        // Posted as sticky before the screen is built, so the screen finds the event when it
        // starts.
        EventBus.getDefault().postSticky(new CensusSurveyEvent(config, "newbies"));
        ActivityController<WineListForChangeWine> screen = Robolectric.buildActivity(WineListForChangeWine.class).setup();
        WineListForChangeWine activity = screen.get();
        // Idling the main looper lets the screen show its dialog before the test reaches for it.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("https://survey.example/n?user_country=us&user_group=newbies&client=Android",
                shadowOf(activity).getNextStartedActivity().getDataString());
        long next = CoreApplication.instance.getPreferences().getLong("census next displayable", 0);
        // Checked against 179 days rather than 180 so the time spent since the click cannot fail
        // it; for example, 180 days minus a few milliseconds still exceeds now plus 179 days.
        assertTrue(next > System.currentTimeMillis() + TimeUnit.DAYS.toMillis(179));
        screen.pause().stop();
    }

    @Test
    public void postponedSurveyIsNotShown() throws Exception {
        // A next display time 180 days ahead means the survey is not due, so no event comes back.
        assertNull(launchSurvey(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(180)));
    }
}
