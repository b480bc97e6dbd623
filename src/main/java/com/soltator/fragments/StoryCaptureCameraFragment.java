/*
 * Checks the camera permission each time the view is created, then shows either the story camera
 * title or a permission prompt with an Allow button wired to an ActionClickListener.
 */
package com.soltator.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ui.click.ActionClickListener;

import soltator.web.app.R;

// The story camera; without the camera permission it asks for it.
public class StoryCaptureCameraFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_with_button, container, false);
        // Checked only here, so a grant made while the view exists shows only once the view is
        // rebuilt.
        boolean granted = ContextCompat.checkSelfPermission(inflater.getContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
        ((TextView) view.findViewById(R.id.title)).setText(granted ? R.string.story_camera : R.string.camera_permission_needed);
        TextView allow = view.findViewById(R.id.done);
        allow.setText(R.string.allow);
        // The listener is set either way, but a button that is GONE can't be tapped.
        allow.setVisibility(granted ? View.GONE : View.VISIBLE);
        allow.setOnClickListener(new ActionClickListener(this, 22));
        return view;
    }
}
