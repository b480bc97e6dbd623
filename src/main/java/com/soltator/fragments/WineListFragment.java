/*
 * Shows a guide over the wine list camera page and reports its state to the parent fragment
 * through CameraFragmentCallback. In guideContainer, child 0 is the guide and child 1 the
 * dismissed state. The "wine_list_guide_dismissed" preference keeps the dismissal across view
 * creations. isChecked and reset let a caller test and reopen the guide, and users with the
 * employee or admin role also get a toggle for the "use_mlkit" preference.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;

import events.NeedMoreHelpEvent;

import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.camera.CameraFragment;
import com.soltator.jsonModels.UserRole;

import java.util.Set;

import app.callbacks.CheckableCallbacks;

import app.account.AuthorMapper;

import analytics.Analytics;

import scanner.CameraFragmentCallback;

public class WineListFragment extends Fragment implements CheckableCallbacks {
    public ViewAnimator guideContainer;
    public CameraFragmentCallback callback;
    public ToggleButton mlkitToggle;
    public View okButton;
    public View needHelpButton;

    /**
     * @return true when there is no guide or it has been dismissed
     */
    @Override
    public boolean isChecked() {
        return guideContainer == null || guideContainer.getDisplayedChild() == 1;
    }

    @Override
    public void reset() {
        if(guideContainer != null) {
            // Shows the guide again without clearing the stored dismissed flag.
            guideContainer.setDisplayedChild(0);
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_HELP);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The parent fragment, not the activity, supplies the callback; onCreateView calls it
            // without a null check, so a parent is required.
            this.callback = (CameraFragmentCallback) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        android.view.View result = inflater.inflate(R.layout.wine_list_title_fragment_layout, container, false);

        guideContainer = result.findViewById(R.id.guide_container);
        okButton = result.findViewById(R.id.ok);
        needHelpButton = result.findViewById(R.id.need_more_help);

        mlkitToggle = result.findViewById(R.id.mlkit_toggle);

        // The toggle is made visible only when AuthorMapper has an instance and the stored roles
        // include EMPLOYEE or ADMIN; otherwise it keeps its layout visibility.
        if(AuthorMapper.getInstance() != null) {
            Set<String> userRoles = CoreApplication.instance.getPreferences().getStringSet("prefs_user_roles", null);
            if (userRoles != null && (userRoles.contains(UserRole.Role.EMPLOYEE.name()) || userRoles.contains(UserRole.Role.ADMIN.name()))) {
                mlkitToggle.setVisibility(View.VISIBLE);
            }
        }

        okButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // Hides the guide, tells the parent, and stores the flag so later views open with
                // the guide already dismissed.
                guideContainer.setDisplayedChild(1);
                callback.onGuideDismissed();

                androidx.appcompat.widget.AppPrefs.putBoolean(CoreApplication.instance, "wine_list_guide_dismissed", true);
            }
        });

        needHelpButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_NEED_MORE_HELP);
                org.greenrobot.eventbus.EventBus.getDefault().post(new NeedMoreHelpEvent(getActivity()));
            }
        });

        mlkitToggle.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Flips the stored value by reading it and writing its negation; the toggle's
                // initial checked state is read from the same key, which defaults to false.
                CoreApplication.instance.getPreferences()
                        .edit()
                        .putBoolean("use_mlkit", !CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false))
                        .apply();
            }
        });

        mlkitToggle.setChecked(CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false));
        // A dismissed guide goes straight to child 1; otherwise the parent is told the guide is
        // showing.
        if(CoreApplication.instance.getPreferences().getBoolean("wine_list_guide_dismissed", false)) {
            guideContainer.setDisplayedChild(1);
        } else {
            callback.onGuideShown();
        }

        return result;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onAttach, hence the null check on callback; onWineListVisible is
        // called on every visible hint either way.
        if (isVisibleToUser) {
            CameraFragment.onWineListVisible();

            // onGuideVisible and then updateGuideState are sent, in that order, only while the
            // guide has not been dismissed.
            if(!CoreApplication.instance.getPreferences().getBoolean("wine_list_guide_dismissed", false) && callback != null) {
                callback.onGuideVisible();
                callback.updateGuideState();
            }
        }
    }
}
