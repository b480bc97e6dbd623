/*
 * Builds a vertical list of onboarding steps for the onboarding type given in the arguments. Each
 * row holds the step's title, whether OnboardingProgress reports it done, and the step's name. The
 * steps and their order come from ProgressSteps.forType, and each title is looked up by the step's
 * ordinal.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.content.OnboardingProgress;
import app.content.ProfileOnboarding;
import app.profile.OnboardingItemAdapter;
import soltator.web.app.R;

// The onboarding steps of the profile's sheet ("onboarding type"), each ticked once it is done.
public class ProfileOnboardingFragment extends Fragment {
    // Each step's title, by ProfileOnboarding.PageKind
    private static final int[] TITLES = {R.string.profile_onboarding_create_profile, R.string.profile_onboarding_scan_label,
            R.string.profile_onboarding_search_wine, R.string.profile_onboarding_rate_wine, R.string.profile_onboarding_set_pref,
            R.string.profile_onboarding_scan_list, R.string.profile_onboarding_compare_wines, R.string.profile_onboarding_follow_user,
            R.string.profile_onboarding_wishlist_wine};
    public Button actionButton;
    public RecyclerView list;
    public OnboardingItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was made without arguments; a missing type reads
        // as null.
        OnboardingProgress.OnboardingType type = (OnboardingProgress.OnboardingType) requireArguments().getSerializable("onboarding type");
        // The profile type is found by the onboarding type's constant name, so both enums must
        // share those names, or valueOf throws IllegalArgumentException; a null type passes null
        // through.
        adapter = new OnboardingItemAdapter(requireActivity(), type == null ? null : ProfileOnboarding.ProfileType.valueOf(type.name()));
        for (ProfileOnboarding.PageKind kind : OnboardingProgress.ProgressSteps.forType(type)) {
            // TITLES is indexed by ordinal, so its order must follow PageKind's declaration, with
            // one entry per kind; the nine titles cover ordinals 0 to 8.
            adapter.items.add(new OnboardingItemAdapter.OnboardingItem(TITLES[kind.ordinal()], OnboardingProgress.isDone(kind), kind.name()));
        }
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }
}
