/*
 * The closing page of the taste questionnaire, showing fixed strings with a continue button. The
 * listener is the host activity when none was set before the view is created. Both the button and
 * the message text get click handlers built from this fragment.
 */
package com.soltator.elbevik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.actions2.ActionClickListener;
import app.ui.actions2.ClickActionDispatcher;
import soltator.web.app.R;

// The last questionnaire page: continue, or refine the taste profile in the preferences.
public class TasteProfileQuestionnaireCompleteFragment extends Fragment {
    public Listener listener;

    public interface Listener {
        void onContinue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A listener assigned before onCreateView is kept; the host is used only as a fallback,
        // and only when it implements Listener.
        if (listener == null && getActivity() instanceof Listener) {
            listener = (Listener) getActivity();
        }
        View view = inflater.inflate(R.layout.message_with_button, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.taste_profile_complete_title);
        ((TextView) view.findViewById(R.id.text)).setText(R.string.taste_profile_complete_message);
        Button done = view.findViewById(R.id.done);
        done.setText(R.string.taste_profile_continue);
        done.setOnClickListener(new ActionClickListener(this, 9));
        // The message text is clickable as well, with its own handler separate from the continue
        // button.
        view.findViewById(R.id.text).setOnClickListener(new ClickActionDispatcher(this, 11));
        return view;
    }
}
