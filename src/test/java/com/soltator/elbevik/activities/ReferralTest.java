/*
 * Tests the referral screen's action button, each test starting its own BackendServer and stopping
 * it and clearing the API address in a finally block. The open helper resets the API client, signs
 * in, stores userId 1 and waits until the page has its referral, so it must run only after the
 * server is up. Sharing must open the system chooser and raise the server's share count to exactly
 * one. A mistyped email must show a field error and leave nothing under the preference key.
 */
package com.soltator.elbevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;

import com.soltator.activities.MainScreenTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReferralTest {

    private static ReferralCodeActivity open() throws Exception {
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
        ReferralCodeActivity activity = Robolectric.buildActivity(ReferralCodeActivity.class).setup().get();
        MainScreenTest.await(() -> activity.referral != null);
        // If the wait ends without a referral, this fails with a named reason instead of a later
        // NullPointerException.
        assertNotNull("no referral created", activity.referral);
        return activity;
    }

    // The share button shares the referral on the server and opens the share chooser with its link
    @Test
    public void shareSharesTheReferralLink() throws Exception {
        BackendServer server = new BackendServer(0).use();
        try {
            ReferralCodeActivity activity = open();
            activity.actionButton.performClick();
            // The chooser is started during the click itself, so it is read with no wait, unlike
            // the share count.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            String code = activity.referral.short_link_code;
            // The share count changes on the server after the answer, so this waits for any share,
            // and the exact check that follows rejects a share sent twice.
            MainScreenTest.await(() -> server.find("referrals", code).get("shared").getAsInt() > 0);
            assertEquals(1, server.find("referrals", code).get("shared").getAsInt());
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    @Test
    public void aMistypedEmailShowsAnErrorAndIsNotKept() throws Exception {
        BackendServer server = new BackendServer(0).use();
        try {
            ReferralCodeActivity activity = open();
            // Tapping change_email first makes the action button submit the typed email instead of
            // sharing.
            activity.findViewById(soltator.web.app.R.id.change_email).performClick();
            // Without an "@" the address must be refused.
            activity.emailField.getEditText().setText("ann.example.com");
            activity.actionButton.performClick();
            assertNotNull(activity.emailField.getError());
            // A refused address must not be saved, so the preference key stays absent.
            assertFalse(activity.preferences.contains("referral entered email"));
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
