/*
 * Covers two signal flows. NegativeSignalActivity sends the "too expensive" reason to
 * SignalPriceRangeSelectorActivity for a range, then records the signal in SignalCache under the
 * card's UUID and finishes with RESULT_OK. In TasteProfileQuestionnaireActivity, skip from the
 * first question jumps to step 3 and starts the price step. Skip from a later question moves to
 * step 4, hides the skip button and starts nothing.
 */
package com.soltator.elbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.jsonModels.SignalType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import signals.SignalCache;
import soltator.web.app.R;

/** Negative signals with a price range; the questionnaire's skip rule. */
@RunWith(RobolectricTestRunner.class)
public class SignalAndQuestionnaireTest {

    @Test
    public void tooExpensiveAsksForARangeThenSendsTheSignal() {
        Intent start = new Intent(CoreApplication.instance, NegativeSignalActivity.class).putExtra("wine_id", 7L).putExtra("UUID", "card-1");
        NegativeSignalActivity activity = Robolectric.buildActivity(NegativeSignalActivity.class, start).setup().get();
        ListView reasons = activity.findViewById(R.id.list);
        // The adapter builds row 1 directly, and clicking it chooses that reason without laying
        // out the list.
        reasons.getAdapter().getView(1, null, reasons).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignalPriceRangeSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The range comes back as strings, "10" and "20", in the picker's result extras.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ARG_MIN_PRICE", "10").putExtra("ARG_MAX_PRICE", "20"));
        // The signal is stored under the UUID extra "card-1", not under the wine id.
        assertEquals(SignalType.Name.UWP_WINE_PRICE, SignalCache.getInstance().signals.get("card-1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipJumpsToThePriceStepFromTheFirstQuestionAndEndsFromTheOthers() {
        TasteProfileQuestionnaireActivity activity = Robolectric.buildActivity(TasteProfileQuestionnaireActivity.class).setup().get();
        activity.findViewById(R.id.skip).performClick();
        assertEquals(3, activity.currentStep);
        Intent priceStep = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignalPriceRangeSelectorActivity.class.getName(), priceStep.getComponent().getClassName());

        // The looper is idled after showStep(1), so the step's views are in place before skip is
        // clicked.
        activity.showStep(1);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.currentStep);
        assertEquals(View.GONE, activity.findViewById(R.id.skip).getVisibility());
        // The price-step intent was already taken off the queue above, so null here means the
        // second skip started nothing new.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
