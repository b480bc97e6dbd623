/*
 * Shows image file paths in a three-column grid and loads their thumbnails with Picasso. Paths
 * come from GalleryImageLoader on a background thread and are put into the adapter on the main
 * thread. A tap passes the path to the activity, which must implement GalleryImageCallback.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.soltator.models.Img;
import com.squareup.picasso.Picasso;

import app.content.GalleryImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// The gallery's photos, newest first; picking one hands its path to the activity.
public class MediaStoreFragment extends Fragment {
    private ArrayAdapter<String> adapter;

    public interface GalleryImageCallback {
        void onGalleryImagePicked(String path);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(3);
        // Resource id 0 is never inflated, because getView is overridden and builds its own
        // ImageView.
        adapter = new ArrayAdapter<String>(inflater.getContext(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
                // Cells are squares a third of the grid wide, so 1080 px gives 360 px; before the
                // grid is laid out its width is 0.
                int size = parent.getWidth() / 3;
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                // fit() needs the target's measured size, so Picasso waits for layout before
                // decoding.
                Picasso.get().load(new File(getItem(position))).fit().centerCrop().into(image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) ->
                ((GalleryImageCallback) requireActivity()).onGalleryImagePicked(adapter.getItem(position)));
        loadImages();
        return grid;
    }

    public void loadImages() {
        // There is nothing to fill until onCreateView has made the adapter.
        if (adapter == null) {
            return;
        }
        // Captured so the posted update fills this adapter even if a new view replaces the field
        // in the meantime.
        ArrayAdapter<String> target = adapter;
        // The context is taken on the calling thread, because requireContext throws once the
        // fragment is detached.
        GalleryImageLoader loader = new GalleryImageLoader(requireContext());
        new Thread(() -> {
            List<String> paths = new ArrayList<>();
            try {
                // doInBackground is called directly on this thread with a null argument, and each
                // returned image adds its path in the loader's order.
                for (Img image : (List<Img>) loader.doInBackground(null)) {
                    paths.add(image.path);
                }
            } catch (SecurityException e) {
                // Without the storage permission the grid stays empty until loadImages runs again.
            }
            // Adapter changes are posted to the main looper; clear followed by addAll replaces the
            // whole list and notifies the grid.
            new Handler(Looper.getMainLooper()).post(() -> {
                target.clear();
                target.addAll(paths);
            });
        }).start();
    }
}
