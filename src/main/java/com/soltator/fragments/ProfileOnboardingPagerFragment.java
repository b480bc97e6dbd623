/*
 * Builds one onboarding card from resource ids that newInstance packs into the arguments, laying
 * the card's content over a hidden spinner in a frame. The card's button hands clicks to a
 * DispatchingClickListener along with the onboarding item matched to the page kind. startScan
 * opens the capture camera with a given scan source.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.activities.CaptureCameraActivity;

import app.content.ProfileOnboarding.PageKind;
import scanning.ScanSource;
import app.ui.click.DispatchingClickListener;
import content.OnboardingCards;

import soltator.web.app.R;

// One onboarding card of the profile: picture, title, text and the button that starts its step.
public class ProfileOnboardingPagerFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;
    public View contentView;
    public View progressView;

    /**
     * The five ids are stored in a fixed order that onCreateView reads back by index: 0 image, 1
     * title, 2 description, 3 button text, 4 background.
     */
    public static Fragment newInstance(PageKind kind, int image, int title, int description, int button, int background) {
        Fragment fragment = new ProfileOnboardingPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("kind", kind);
        args.putIntArray("resources", new int[]{image, title, description, button, background});
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int[] res = requireArguments().getIntArray("resources");
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundResource(res[4]);
        contentView = inflater.inflate(R.layout.message_with_button, root, false);
        TextView title = contentView.findViewById(R.id.title);
        title.setText(res[1]);
        // The image sits above the title as a top compound drawable at its intrinsic size.
        title.setCompoundDrawablesWithIntrinsicBounds(0, res[0], 0, 0);
        ((TextView) contentView.findViewById(R.id.text)).setText(res[2]);
        TextView button = contentView.findViewById(R.id.done);
        button.setText(res[3]);
        // The page kinds and the onboarding items are listed in the same order.
        OnboardingCards.OnboardingItem item = OnboardingCards.OnboardingItem.values()[((PageKind) requireArguments().getSerializable("kind")).ordinal()];
        button.setOnClickListener(new DispatchingClickListener(this, item, 15));
        progressView = new ProgressBar(inflater.getContext());
        // The spinner starts hidden and is centred at wrap-content size (-2 is WRAP_CONTENT) over
        // the content.
        progressView.setVisibility(View.GONE);
        root.addView(contentView);
        root.addView(progressView, new FrameLayout.LayoutParams(-2, -2, android.view.Gravity.CENTER));
        return root;
    }

    /**
     * The source travels as the "scan_source" extra of the capture camera's intent.
     */
    public void startScan(ScanSource source) {
        startActivity(new Intent(getContext(), CaptureCameraActivity.class).putExtra("scan_source", source));
    }
}
