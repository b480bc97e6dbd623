/*
 * A single Robolectric test that follows onboarding from the profile bar, to the list of steps, to
 * the pager of cards, and then to the camera. freshEventBus runs first. The preferences are then
 * set for user 1 with onboarding progress shown, and only after that is the profile screen built,
 * so the bar is displayed.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.events.OnboardingChangedEvent;

import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.ProfileOnboardingFragment;
import com.soltator.profile.UserProfileActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import scanning.ScanSource;
import soltator.web.app.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileOnboardingTest {

    // The profile's onboarding bar opens the list of steps; tapping "scan a label" opens the cards
    // there, whose button starts a single scan
    @Test
    public void tappedStepOpensItsCardWhoseButtonStartsTheStep() throws Exception {
        MainScreenTest.freshEventBus();
        CoreApplication.instance.getPreferences().edit().putLong("userId", 1).putBoolean("display onboarding progress", true).commit();
        UserProfileActivity host = Robolectric.buildActivity(UserProfileActivity.class, new Intent().putExtra("arg_user_id", 1L)).setup().get();
        ProfileFragment profile = (ProfileFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The event makes the profile refresh its onboarding bar before the bar is tapped.
        EventBus.getDefault().post(new OnboardingChangedEvent());
        profile.onboardingProgressBackground.performClick();
        // Idling lets the step list fragment attach before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView steps = ((ProfileOnboardingFragment) profile.getChildFragmentManager()
                .findFragmentById(R.id.onboarding_messages_fragment_container_view)).list;
        // Measuring and laying out the RecyclerView gives it a size so it binds rows; without
        // this, findViewHolderForAdapterPosition finds no holder.
        steps.measure(0, 0);
        steps.layout(0, 0, 500, 1000);
        // There are five steps, and position 1 is the "scan a label" step.
        assertEquals(5, steps.getAdapter().getItemCount());
        TextView scan = ((OnboardingItemAdapter.OnboardingItemViewHolder) steps.findViewHolderForAdapterPosition(1)).textView;
        assertEquals(host.getString(R.string.profile_onboarding_scan_label), scan.getText().toString());
        scan.performClick();

        // The intent the tap started is used to build the card screen directly.
        Intent cards = shadowOf(host).getNextStartedActivity();
        ProfileOnboardingActivity activity = Robolectric.buildActivity(ProfileOnboardingActivity.class, cards).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.pager.getAdapter().getCount());
        // The pager opens on the card of the step that was tapped, item 1.
        assertEquals(1, activity.pager.getCurrentItem());
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its page
        // fragments.
        TextView button = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").requireView().findViewById(R.id.done);
        assertEquals(activity.getString(R.string.profile_onboarding_scan_label_button), button.getText().toString());
        button.performClick();
        Intent scanIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureCameraActivity.class.getName(), scanIntent.getComponent().getClassName());
        // The camera is asked for a single scan.
        assertEquals(ScanSource.SINGLE, scanIntent.getSerializableExtra("scan_source"));
    }
}
