package com.soltator.activities;

import static org.junit.Assert.assertEquals;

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

/** S41 notification centre: the user's notifications are fetched, stored and listed by what they are on; the menu removes them. */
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

    @Test
    public void theServersNotificationsAreStoredAndListed() throws Exception {
        EmailConstants.storeUser(ApiManager.getInstance().getService().getUser(null).execute().body());
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        MainScreenTest.await(() -> activity.adapter.getItemCount() > 0);
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals(1, DaoSession.getUserNotificationDao().count());
        assertEquals(View.VISIBLE, activity.notificationsList.getVisibility());
        assertEquals(1, activity.notificationsList.getChildCount());
        // The comment's row names what it is on: the activity's user
        assertEquals("New comment on Ann Berg", ((TextView) activity.notificationsList.getChildAt(0)).getText().toString());

        // Remove all empties the local copy, which the server's page then refills
        Menu menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_remove));
        assertEquals(0, activity.adapter.getItemCount());
    }
}
