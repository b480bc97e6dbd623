/*
 * Asks how often the user drinks one wine colour, given through newInstance and read back on every
 * view creation. The buttons are built in code, one per Frequency value, and each gets the handler
 * at its ordinal in a fixed array. Whichever entry point a handler uses, the answer ends in
 * onOptionSelected. That method marks the button, tracks the choice, and reports style and
 * frequency to the questionnaire activity when that is the host.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;

import analytics.Analytics;
import app.content.ViewClickListener;
import app.elbevik.ActionClickListener;
import app.enums.Frequency;
import app.enums.WineColor;
import app.ui.actions2.ClickDispatcher;
import app.ui.actions2.WineClubActionListener;
import soltator.web.app.R;

// A questionnaire step: how often the user drinks one other wine colour; an answer moves on.
public class TasteProfileQuestionnaireAlternativeStyleFragment extends Fragment {
    public static final int DEFAULT_ID = 0;
    public static final int PAGE_INDEX = 1;
    public WineColor style;

    /**
     * The colour travels as a Serializable under "alternative_style"; a fragment created without
     * it has a null style and cannot build its question.
     */
    public static TasteProfileQuestionnaireAlternativeStyleFragment newInstance(WineColor style) {
        TasteProfileQuestionnaireAlternativeStyleFragment fragment = new TasteProfileQuestionnaireAlternativeStyleFragment();
        Bundle args = new Bundle();
        args.putSerializable("alternative_style", style);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        style = (WineColor) requireArguments().getSerializable("alternative_style");
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView question = new TextView(inflater.getContext());
        // The enum constant's name, not a localized label, fills the question's placeholder.
        question.setText(getString(R.string.how_often_do_you_drink_x, style.name()));
        layout.addView(question);
        // The handler at index i serves the Frequency whose ordinal is i, so this array's order
        // must follow the enum's declaration order and have an entry for every value.
        View.OnClickListener[] listeners = {new WineClubActionListener(this, 8), new ActionClickListener(this, 3),
                new ClickDispatcher(this, 14), new ViewClickListener(this, 16)};
        for (Frequency frequency : Frequency.values()) {
            Button button = new Button(inflater.getContext());
            button.setText(frequency.name());
            button.setOnClickListener(listeners[frequency.ordinal()]);
            layout.addView(button);
        }
        return layout;
    }

    /**
     * Same as selectFrequency; both simply pass on to onOptionSelected.
     */
    public void onAnswerSelected(View view, Frequency frequency) {
        onOptionSelected(view, frequency);
    }

    public void selectFrequency(View view, Frequency frequency) {
        onOptionSelected(view, frequency);
    }

    /**
     * The button stays selected after the tap. With a host other than the questionnaire activity,
     * only the selection and the analytics event happen and the questionnaire does not advance.
     */
    public void onOptionSelected(View view, Frequency frequency) {
        view.setSelected(true);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION, "Type", "Questionnaire", "Action", "Select",
                "Style", style.name(), "Frequency", frequency.name());
        if (getActivity() instanceof TasteProfileQuestionnaireActivity) {
            ((TasteProfileQuestionnaireActivity) getActivity()).onFrequencySelected(style, frequency);
        }
    }
}
