/*
 * Robolectric tests of separate tool and link screens. Two of them talk to local servers set
 * through system properties that the tests clear afterwards: the deals sign-up talks to a
 * BackendServer, and the help-article link to a ChatServer. The rest check local state: analytics
 * events, the tracking preference, database files copied to external storage, toasts and the
 * smart-order table. Every test builds its screens fresh and reads results from shadows, toasts or
 * stored rows.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;
import com.soltator.CoreApplication;
import com.soltator.views.TextInputLayoutWithEditText;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import analytics.Analytics;
import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;
import liveagent.ChatServer;
import feed.MarketCardType;
import soltator.web.app.R;

/** Deals landing, customer-service links, tracking overview, database copies, smart order values. */
@RunWith(RobolectricTestRunner.class)
public class LinkAndToolScreensTest {

    @Test
    public void dealsSignUpConfirmsThenDoneOpensTheMainTab() throws Exception {
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        DealsSubscribeLandingActivity activity = Robolectric.buildActivity(DealsSubscribeLandingActivity.class).setup().get();
        TextInputLayoutWithEditText email = activity.findViewById(R.id.user_email);
        Button subscribe = activity.findViewById(R.id.subscribe_button);
        // An invalid email sets an error on the field and leaves the confirmation hidden.
        email.setText("nope");
        subscribe.performClick();
        assertNotNull(email.getError());
        assertEquals(View.GONE, activity.findViewById(R.id.confirmation).getVisibility());

        email.setText("ann@example.com");
        subscribe.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confirmation).getVisibility());
        // The sign-up's banner action is sent in the background, so the test polls until the
        // server stores it under Offer-landing-page.
        MainScreenTest.await(() -> server.find("banner_actions", "Offer-landing-page") != null);
        server.stop();
        System.clearProperty("soltator.api.url");
        // The stored record is read after the server has stopped. The email sits in the payload of
        // its first action.
        assertEquals("ann@example.com", server.find("banner_actions", "Offer-landing-page").getAsJsonArray("actions")
                .get(0).getAsJsonObject().getAsJsonObject("payload").get("email").getAsString());
        // Once the confirmation shows, the same button opens the main screen on tab 1 and finishes
        // this one.
        subscribe.performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("show_tab", 0));
        assertTrue(activity.isFinishing());
    }

    private static CustomerServiceRedirectActivity openLink(String query) {
        // Every help link uses the same scheme and host; only the query differs.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vivinocustomerservice://help?" + query));
        return Robolectric.buildActivity(CustomerServiceRedirectActivity.class, link).setup().get();
    }

    // A help article link opens the support chat's pre-chat form about the article; its
    // fields start the chat on the chat server
    @Test
    public void aHelpArticleLinkStartsASupportChatAndABadOneOnlyCloses() throws Exception {
        ChatServer chats = new ChatServer();
        // The chat client reads the chat server's address from this property, which is cleared in
        // finally.
        System.setProperty("soltator.chat.url", chats.url());
        try {
            CustomerServiceRedirectActivity link = openLink("article=360");
            assertTrue(link.isFinishing());
            // The redirect's started intent builds the pre-chat screen, which shows its form as a
            // dialog.
            Robolectric.buildActivity(PreChatActivity.class, shadowOf(link).getNextStartedActivity()).setup();
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            // The form's fields sit in the first child of the dialog's custom panel; children 0
            // and 2 take the name and the email.
            LinearLayout fields = (LinearLayout) ((ViewGroup) form.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
            ((EditText) fields.getChildAt(0)).setText("Ann");
            ((EditText) fields.getChildAt(2)).setText("ann@example.com");
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            MainScreenTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(link.getString(R.string.support_chat_started), ShadowToast.getTextOfLatestToast());
            // The chat starts before its first message is sent
            String[] chat = new String[1];
            MainScreenTest.await(() -> {
                try {
                    chat[0] = new String(new URL(chats.url() + "/chats/1").openStream().readAllBytes(), StandardCharsets.UTF_8);
                } catch (IOException e) {
                    // BooleanSupplier cannot throw checked exceptions, so the read error is
                    // wrapped.
                    throw new UncheckedIOException(e);
                }
                return chat[0].contains("{\"sender\":\"Ann\",\"text\":\"About help article 360\"}");
            });
            assertTrue(chat[0], chat[0].contains("{\"sender\":\"Ann\",\"text\":\"About help article 360\"}"));
        } finally {
            chats.stop();
            System.clearProperty("soltator.chat.url");
        }
        // A non-numeric article id makes the screen close without starting anything.
        CustomerServiceRedirectActivity bad = openLink("article=faq");
        assertTrue(bad.isFinishing());
        assertNull(shadowOf(bad).getNextStartedActivity());
    }

    @Test
    public void trackingOverviewListsWhatIsTrackedWhileItsSwitchIsOn() {
        // Clearing first leaves only this test's events in the log.
        Analytics.getInstance().events.clear();
        // Tracked while the switch is still off.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.SETTINGS_BUTTON_SIGN_OUT);
        TrackingOverviewActivity activity = Robolectric.buildActivity(TrackingOverviewActivity.class).setup().visible().get();
        ((CompoundButton) activity.findViewById(R.id.tracking_toggle_switch)).setChecked(true);
        assertTrue(CoreApplication.instance.getPreferences().getBoolean("pref_is_tracking_enabled", false));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.SETTINGS_BUTTON_DELETE);
        // A fresh screen is built after the second event. It lists one row, for DELETE, so the
        // event tracked before the switch went on is not shown.
        activity = Robolectric.buildActivity(TrackingOverviewActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.override_tweaks_recyclerview);
        assertEquals(1, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0)).getText().toString().contains("SETTINGS_BUTTON_DELETE"));
    }

    @Test
    public void databasesAreCopiedOutOnlyWhenBothCanBeRead() {
        // Storage permission is granted first, so the copy screen gets past the permission check.
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DaoSession.getUserVintageDao().count();
        File jobs = CoreApplication.instance.getDatabasePath("db_default_job_manager");
        File moved = new File(jobs.getPath() + ".away");
        // With the job database renamed away, one source cannot be read. The copy then fails and
        // reports it in a toast.
        assertTrue(jobs.renameTo(moved));
        assertTrue(Robolectric.buildActivity(CopyDatabaseToExternalStorageActivity.class).setup().get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not copy databases"));

        // With the file restored, both databases copy out to non-empty files in the external files
        // directory.
        assertTrue(moved.renameTo(jobs));
        assertTrue(Robolectric.buildActivity(CopyDatabaseToExternalStorageActivity.class).setup().get().isFinishing());
        assertTrue(new File(CoreApplication.instance.getExternalFilesDir(null), "soltator.db").length() > 0);
        assertTrue(new File(CoreApplication.instance.getExternalFilesDir(null), "job_manager.db").length() > 0);
    }

    @Test
    public void smartOrderFormStoresAValidWeightForTheChosenType() {
        // The row the shop's default order holds for the type
        long id = MarketCardType.values()[2].ordinal();
        SmartOrderChangeValuesActivity activity = Robolectric.buildActivity(SmartOrderChangeValuesActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.type)).setSelection(2);
        EditText weight = activity.findViewById(R.id.weight);
        weight.setText("heavy");
        activity.findViewById(R.id.done).performClick();
        // A weight that is not a number is rejected with a toast.
        assertEquals("weight field needs to be valid", ShadowToast.getTextOfLatestToast());
        weight.setText("3.5");
        activity.findViewById(R.id.done).performClick();
        assertEquals("updated!", ShadowToast.getTextOfLatestToast());
        // Compared with a delta of 0 because 3.5 is stored exactly as a float.
        assertEquals(3.5f, DaoSession.getSmartOrderDao().load(id).weight, 0f);
    }
}
