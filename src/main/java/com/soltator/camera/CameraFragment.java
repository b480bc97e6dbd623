/*
 * Builds a FrameLayout with a shutter button at the bottom centre. A tap writes a 640×480 grey
 * JPEG into the cache folder and passes the file on, but only if the host activity implements
 * CameraPreviewFragment.PhotoCapturedCallback. When the "wine_list" argument is true, a
 * WineListFragment guide is added as a child over the button on first creation. The guide
 * callbacks turn the shutter off while the guide is up and back on once it is dismissed.
 */
package com.soltator.camera;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.fragments.WineListFragment;

import java.io.File;
import java.io.FileOutputStream;

import scanner.CameraFragmentCallback;
import soltator.web.app.R;

// Stand-in for the device camera: its shutter button stores a plain grey photo and hands the file on.
// With the argument "wine_list" it shows the wine-list guide over it; the shutter works once the guide is dismissed.
public class CameraFragment extends Fragment implements CameraFragmentCallback {
    public static boolean wineListVisible;
    public Button shutter;

    public static void onWineListVisible() {
        wineListVisible = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The child transaction places the guide into a container by id, so the root needs one;
        // generateViewId supplies an id that does not clash.
        root.setId(View.generateViewId());
        shutter = new Button(inflater.getContext());
        shutter.setText(R.string.take_photo);
        shutter.setOnClickListener(v -> onPhotoTaken(takePhoto()));
        root.addView(shutter, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Skipped when restoring, because the child fragment manager brings back the guide it
        // already holds; adding again would stack a second guide.
        if (getArguments() != null && getArguments().getBoolean("wine_list") && savedInstanceState == null) {
            WineListFragment guide = new WineListFragment();
            // The visibility hint is set only after the commit runs, so the guide is already
            // attached when it is told it is visible.
            getChildFragmentManager().beginTransaction().add(root.getId(), guide).runOnCommit(() -> guide.setUserVisibleHint(true)).commit();
        }
        return root;
    }

    @Override
    public void onGuideShown() {
        shutter.setEnabled(false);
    }

    @Override
    public void onGuideVisible() {
        shutter.setEnabled(false);
    }

    @Override
    public void onGuideDismissed() {
        shutter.setEnabled(true);
    }

    @Override
    public void updateGuideState() {
        // Follows the stored flag: once it is true the shutter stays enabled, and the default
        // false keeps it disabled while the flag was never written.
        shutter.setEnabled(CoreApplication.instance.getPreferences().getBoolean("wine_list_guide_dismissed", false));
    }

    public File takePhoto() {
        File file = new File(requireContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // Any failure to write the file returns null, and onPhotoTaken then does nothing.
            return null;
        }
        return file;
    }

    public void onPhotoTaken(File file) {
        if (file != null && getActivity() instanceof CameraPreviewFragment.PhotoCapturedCallback)
            ((CameraPreviewFragment.PhotoCapturedCallback) getActivity()).onPhotoCaptured(file);
    }
}
