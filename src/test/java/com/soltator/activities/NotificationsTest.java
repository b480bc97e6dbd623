package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.soltator.CoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.content.EmailConstants;
import app.database.DaoSession;
import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

/** Notification centre: the user's notifications are fetched, stored and listed by what they are on; the menu marks them read and removes them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).use();
        ApiManager.reset();
        ApiManager.loginWithEmail("ann@example.com", "secret1");
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).commit();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.api.url");
    }

    private static boolean bold(View row) {
        Typeface typeface = ((TextView) row).getTypeface();
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    @Test
    public void theServersNotificationsAreStoredAndListed() throws Exception {
        EmailConstants.storeUser(ApiManager.getInstance().getService().getUser(null).execute().body());
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        MainScreenTest.await(() -> activity.adapter.getItemCount() > 0);
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(2, DaoSession.getUserNotificationDao().count());
        assertEquals(View.VISIBLE, activity.notificationsList.getVisibility());
        assertEquals(1, activity.notificationsList.getChildCount());
        // The two comments share a row that names what they are on, the activity's user, in bold while unread
        TextView row = (TextView) activity.notificationsList.getChildAt(0);
        assertEquals("New comment on Ann Berg (2)", row.getText().toString());
        assertTrue(bold(row));

        // Mark all as read shows while some are unread and reads them all
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_markread).isVisible());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_markread));
        MainScreenTest.await(() -> !bold(activity.notificationsList.getChildAt(0)));
        assertFalse(bold(activity.notificationsList.getChildAt(0)));
        assertTrue(DaoSession.getNotificationStatusDao().loadAll().stream().allMatch(status -> status.getRead()));
        activity.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_markread).isVisible());

        // Remove all empties the local copy, which the server's page then refills
        activity.onOptionsItemSelected(menu.findItem(R.id.action_remove));
        assertEquals(0, activity.adapter.getItemCount());
    }
}
