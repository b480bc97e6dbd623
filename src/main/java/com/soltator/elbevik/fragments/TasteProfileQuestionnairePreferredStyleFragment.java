/*
 * The first questionnaire step, with one button per WineColor built in code. Each button gets the
 * handler at its colour's ordinal in a fixed array. Any choice ends in onOptionSelected, which
 * records the colour, marks the button, tracks the event and moves the questionnaire activity on
 * by one step.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

import analytics.Analytics;
import app.content.ViewClickListener;
import app.elbevik.ActionClickListener;
import app.enums.WineColor;
import app.ui.actions2.ClickDispatcher;

// The first questionnaire step: which wine colour the user prefers; an answer moves to the next step.
public class TasteProfileQuestionnairePreferredStyleFragment extends Fragment {
    public static final int DEFAULT_ID = 0;
    public WineColor selectedStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Entries are matched to colours by ordinal, so the array must follow WineColor's order.
        // The third entry always reports ROSE, whichever constant is third.
        View.OnClickListener[] listeners = {new ViewClickListener(this, 17), new ClickDispatcher(this, 15),
                v -> onOptionSelected(v, WineColor.ROSE), new ActionClickListener(this, 4)};
        for (WineColor color : WineColor.values()) {
            Button button = new Button(inflater.getContext());
            button.setText(color.name());
            button.setOnClickListener(listeners[color.ordinal()]);
            layout.addView(button);
        }
        return layout;
    }

    public void selectStyle(View view, WineColor color) {
        onOptionSelected(view, color);
    }

    /**
     * selectedStyle keeps only the latest choice. The step advances from the activity's
     * currentStep, so each tap moves one step further, and only when the host is the questionnaire
     * activity.
     */
    public void onOptionSelected(View view, WineColor color) {
        selectedStyle = color;
        view.setSelected(true);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Questionnaire", "Action", "Select", "Style", color.name());
        if (getActivity() instanceof TasteProfileQuestionnaireActivity) {
            TasteProfileQuestionnaireActivity activity = (TasteProfileQuestionnaireActivity) getActivity();
            activity.showStep(activity.currentStep + 1);
        }
    }
}
