/*
 * Runs TranslationActivity against a local BackendServer. It starts the activity with the extras a
 * review row sends, waits for the translated text and checks it, and checks that an access token
 * was stored in preferences. It then checks the anchor view and that tapping the cross closes the
 * screen. Cleanup sits in a finally block, so a failing assertion still stops the server and
 * clears the soltator.api.url system property.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.time.Duration;

import app.network.ApiManager;
import backend.BackendServer;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Translate a review note. */
@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    @Test
    public void translatesTheTextAndCachesTheToken() throws Exception {
        BackendServer server = new BackendServer(0).use();
        // The manager is reset after the server starts and before the activity is built, so every
        // request the activity makes goes through the freshly reset manager.
        ApiManager.reset();
        try {
            // As a review row sends it (DispatchingClickListener 3).
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranslationActivity.class)
                    .putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", "God vin med lam").putExtra("BUNDLE_KEY_FROM", "da")
                    .putExtra("BUNDLE_KEY_ANCHOR_LEFT", 100).putExtra("BUNDLE_KEY_ANCHOR_TOP", 200).putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", 40);
            // setup() drives the activity through create, start and resume, which is where the
            // translation request is started.
            TranslationActivity activity = Robolectric.buildActivity(TranslationActivity.class, intent).setup().get();
            // The translation arrives asynchronously, so an immediate assertion would still see
            // empty text. await polls until the text is filled.
            MainScreenTest.await(() -> !TextUtils.isEmpty(activity.translatedText.getText()));
            assertEquals("Good wine with lamb", activity.translatedText.getText().toString());
            // The default is null and TextUtils.isEmpty(null) is true, so a missing token key
            // fails this check just as an empty token does.
            assertFalse(TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("PREF_KEY_BING_ACCESS_TOKEN", null)));
            // Advancing the main looper by 300 ms runs the delayed posts that position and show
            // the anchor before its visibility is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(View.VISIBLE, activity.findViewById(soltator.web.app.R.id.anchor).getVisibility());
            activity.findViewById(soltator.web.app.R.id.cross).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }
}
