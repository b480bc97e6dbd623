package app.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.ProfileOnboarding.ProfileType;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.ProfileOnboardingActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import scanning.ScanSource;
import soltator.web.app.R;

@RunWith(RobolectricTestRunner.class)
public class ProfileOnboardingTest {

    // Tapping the second onboarding item opens the cards at "scan a label", whose button starts a single scan
    @Test
    public void tappedItemOpensItsCardWhoseButtonStartsTheStep() {
        ProfileOnboardingActivity host = Robolectric.buildActivity(ProfileOnboardingActivity.class).setup().get();
        OnboardingItemAdapter adapter = new OnboardingItemAdapter(host, ProfileType.BASIC);
        adapter.items = Arrays.asList(new OnboardingItemAdapter.OnboardingItem(R.string.profile_onboarding_create_profile, true, "profile"),
                new OnboardingItemAdapter.OnboardingItem(R.string.profile_onboarding_scan_label, false, "scan"));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 500, 500);
        ((OnboardingItemAdapter.OnboardingItemViewHolder) list.findViewHolderForAdapterPosition(1)).textView.performClick();

        Intent cards = shadowOf(host).getNextStartedActivity();
        ProfileOnboardingActivity activity = Robolectric.buildActivity(ProfileOnboardingActivity.class, cards).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.pager.getAdapter().getCount());
        assertEquals(1, activity.pager.getCurrentItem());
        TextView button = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").requireView().findViewById(R.id.done);
        assertEquals(activity.getString(R.string.profile_onboarding_scan_label_button), button.getText().toString());
        button.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureCameraActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(ScanSource.SINGLE, scan.getSerializableExtra("scan_source"));
    }
}
