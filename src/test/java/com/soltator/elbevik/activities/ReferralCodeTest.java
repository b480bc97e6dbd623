/*
 * Checks the refer-a-friend screen against a local BackendServer, with each test signing in and
 * storing userId 1 before the activity starts. In the main test the page fetches a referral, shows
 * a link ending in its short code, lists the offer messages and copies the link to the clipboard;
 * the server record must name user 1 as owner. With the server stopped before launch, the page
 * must finish itself.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;

import com.soltator.activities.MainScreenTest;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapters.ReferralMessagesAdapter;
import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

/** Refer a friend: the signed-in user's referral link is made on the server, shown and copied. */
@RunWith(RobolectricTestRunner.class)
public class ReferralCodeTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        // commit writes synchronously, so the user id is in place before the activity reads it,
        // and 1 is the owner checked against the server below.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    /**
     * Passes the condition to the shared polling helper, so both tests wait in the same way.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        MainScreenTest.await(done);
    }

    @Test
    public void theReferralLinkIsShownAndCopied() throws InterruptedException {
        ReferralCodeActivity activity = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        // The referral is filled in only after the server answers, so every later read waits for
        // it.
        await(() -> activity.referral != null);
        String link = activity.referralLinkField.getEditText().getText().toString();
        // The link text is passed as the message, so a failure shows the whole link and not just
        // false.
        assertTrue(link, link.endsWith("/r/" + activity.referral.short_link_code));
        // The server keys referrals by their short code and stores the owner as a number, which
        // must be the user id set in start.
        assertEquals(1L, server.find("referrals", activity.referral.short_link_code).get("owner").getAsLong());
        String[] messages = ((ReferralMessagesAdapter) ((RecyclerView) activity.findViewById(R.id.messages_recycler_view)).getAdapter()).messages;
        assertEquals("Your friend gets 20% off the first order", messages[0]);

        // The copy button must put the exact text of the link field on the clipboard, which the
        // last assertion compares.
        activity.copyLinkButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aFailedRequestClosesTheScreen() throws InterruptedException {
        // Stopping the server before the activity is built makes its referral request fail from
        // the start.
        server.stop();
        ReferralCodeActivity activity = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        // A method reference serves as the condition: polling ends once the activity has begun
        // finishing.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
