/*
 * Moves through the steps by replacing the fragment in fragment_container, with the step in
 * currentStep, the chosen colour in preferredStyle and the answers in frequencies. showStep reads
 * the preferred colour back from the outgoing fragment, and onFrequencySelected advances one step
 * per answer. Step 3 leaves for SignalPriceRangeSelectorActivity, and its result (request 9002)
 * leads to finishQuestionnaire. onContinue, from the completion fragment's listener, ends the
 * activity with RESULT_OK.
 */
package com.soltator.elbevik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;

import java.util.EnumMap;

import analytics.Analytics;
import app.enums.Frequency;
import app.enums.WineColor;
import app.ui.actions2.ClickDispatcher;
import app.ui.actions2.TasteProfileCloseListener;
import soltator.web.app.R;

/**
 * The taste questionnaire: step 0 the preferred colour, steps 1 and 2 how often two other colours
 * are drunk, step 3 the price range, then the completion page.
 */
public class TasteProfileQuestionnaireActivity extends AppCompatActivity implements TasteProfileQuestionnaireCompleteFragment.Listener {
    public int currentStep;
    public WineColor preferredStyle;
    /**
     * EnumMap keeps one answer per colour; answering the same colour again overwrites it.
     */
    public final EnumMap<WineColor, Frequency> frequencies = new EnumMap<>(WineColor.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_done).setOnMenuItemClickListener(new TasteProfileCloseListener(this));
        findViewById(R.id.skip).setOnClickListener(new ClickDispatcher(this, 5));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_SHOW, "Type", "Questionnaire");
        showStep(0);
    }

    public void showStep(int step) {
        // Must come before the replace below, because the selection can't be read once the
        // preferred-style fragment is gone.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (current instanceof TasteProfileQuestionnairePreferredStyleFragment) {
            preferredStyle = ((TasteProfileQuestionnairePreferredStyleFragment) current).selectedStyle;
        }
        currentStep = step;
        if (step == 0) {
            show(new TasteProfileQuestionnairePreferredStyleFragment());
        } else if (step < 3) {
            show(TasteProfileQuestionnaireAlternativeStyleFragment.newInstance(alternativeStyle(step)));
        } else if (step == 3) {
            // This step shows no fragment; the questionnaire continues in onActivityResult.
            startActivityForResult(new Intent(this, SignalPriceRangeSelectorActivity.class), 9002);
        } else {
            finishQuestionnaire();
        }
    }

    // The colours other than the preferred one, in enum order: step 1 asks about the first, step 2 the second.
    public WineColor alternativeStyle(int step) {
        // If the enum order were X, Y, Z with Y preferred, step 1 gives X and step 2 gives Z; with
        // no preferred colour nothing is skipped, and when fewer than step colours qualify the
        // fallback is values()[step].
        int index = 0;
        for (WineColor color : WineColor.values()) {
            if (color != preferredStyle && ++index == step) {
                return color;
            }
        }
        return WineColor.values()[step];
    }

    public void onFrequencySelected(WineColor style, Frequency frequency) {
        frequencies.put(style, frequency);
        showStep(currentStep + 1);
    }

    // The alternative-style questions still open stay unanswered.
    public void skipRemainingSteps() {
        // Shows nothing by itself; the next onFrequencySelected then goes to step 4 and finishes,
        // leaving out the price range step.
        currentStep = 3;
    }

    public void finishQuestionnaire() {
        currentStep = 4;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Questionnaire", "Action", "Done",
                "Style", preferredStyle != null ? preferredStyle.name() : null, "Frequencies", frequencies.toString());
        findViewById(R.id.skip).setVisibility(View.GONE);
        show(new TasteProfileQuestionnaireCompleteFragment());
    }

    private void show(Fragment fragment) {
        // commitAllowingStateLoss lets the replace run after state is saved, as can happen when
        // reached from onActivityResult, without throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onContinue() {
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9002) {
            if (resultCode == RESULT_OK && data != null) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Price range", "Action", "Select",
                        "Min", data.getStringExtra("ARG_MIN_PRICE"), "Max", data.getStringExtra("ARG_MAX_PRICE"));
            }
            // Runs whether the range was picked or cancelled, so the completion page always
            // follows the price step.
            finishQuestionnaire();
        }
    }
}
