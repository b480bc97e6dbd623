package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

// The onboarding card on the profile; its button text follows the next step.
public class ProfileOnboardingFragment extends Fragment {
    public Button actionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        actionButton = new Button(inflater.getContext());
        return actionButton;
    }
}
