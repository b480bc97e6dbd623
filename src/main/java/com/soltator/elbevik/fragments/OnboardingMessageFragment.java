/*
 * A single onboarding page whose title and message come in as string resource ids through
 * newInstance. When attached, the host activity becomes the listener and the callback if it
 * implements those interfaces. The view reuses a two-button choice layout: the positive button is
 * the primary action and the negative one is relabelled as next, each wired to a click handler
 * built from this fragment.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.actions2.ActionClickListener2;
import app.ui.actions2.ClickActionDispatcher;
import soltator.web.app.R;

// An onboarding page ("title", "message" string ids): the primary button goes to the host, the other to the next page.
public class OnboardingMessageFragment extends Fragment {
    public static final int screenCode = 7;
    public Listener listener;
    public Callback callback;

    public interface Listener {
        void onPrimaryButtonClicked();
    }

    public interface Callback {
        void next();
    }

    /**
     * The arguments are read with requireArguments in onCreateView, so a page created without this
     * factory throws when it is shown.
     */
    public static OnboardingMessageFragment newInstance(int title, int message) {
        OnboardingMessageFragment fragment = new OnboardingMessageFragment();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each field is set only when the host implements that interface; otherwise it stays as it
        // was, which is null unless set elsewhere.
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
        if (context instanceof Callback) {
            callback = (Callback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_choice, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(requireArguments().getInt("title"));
        ((TextView) view.findViewById(R.id.text)).setText(requireArguments().getInt("message"));
        Button primary = view.findViewById(R.id.positive);
        // Both buttons get handlers built from this fragment and a code rather than calling
        // listener or callback directly.
        primary.setOnClickListener(new ClickActionDispatcher(this, 10));
        Button next = view.findViewById(R.id.negative);
        // The layout's negative button is relabelled, so its text from the layout is never shown.
        next.setText(R.string.next);
        next.setOnClickListener(new ActionClickListener2(this, 6));
        return view;
    }
}
