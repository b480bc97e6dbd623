package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.MainScreenTest;
import com.soltator.profile.UserProfileActivity;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.events.OnboardingChangedEvent;
import app.network.ApiManager;
import backend.BackendServer;
import soltator.web.app.R;

/** A profile, another user's or the signed-in user's: the user is fetched from the server and heads the profile's list. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreenTest {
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

    static String header(long userId) throws InterruptedException {
        Intent intent = new Intent(CoreApplication.instance, UserProfileActivity.class).putExtra("arg_user_id", userId);
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        ProfileFragment fragment = (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (int i = 0; i < 300 && (fragment.user == null || fragment.sectionAdapter.getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = fragment.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(0)).getText().toString();
    }

    @Test
    public void anotherUsersProfileShowsTheFetchedUser() throws InterruptedException {
        String header = header(2L);
        assertTrue(header, header.startsWith("Bo Jensen"));
    }

    @Test
    public void ownProfileWithNoLocalRowFetchesTheSignedInUser() throws InterruptedException {
        String header = header(1L);
        assertTrue(header, header.startsWith("Ann Berg"));
    }

    // A66: when the onboarding changes, the own profile's bar grows to the share of steps done
    @Test
    public void onboardingBarGrowsToTheShareDone() throws Exception {
        MainScreenTest.freshEventBus();
        CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding progress", true).commit();
        Intent intent = new Intent(CoreApplication.instance, UserProfileActivity.class).putExtra("arg_user_id", 1L);
        ProfileFragment fragment = (ProfileFragment) Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        EventBus.getDefault().post(new OnboardingChangedEvent());
        for (int i = 0; i < 300 && !fragment.onboardingPercent.getText().toString().endsWith("%"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String percent = fragment.onboardingPercent.getText().toString();
        assertEquals(Integer.parseInt(percent.replace("%", "")) / 100f,
                ((ConstraintLayout.LayoutParams) fragment.onboardingPercentBar.getLayoutParams()).matchConstraintPercentWidth, 0.001f);
    }
}
