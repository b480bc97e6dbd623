/*
 * Shows the wines being compared in a horizontal strip, seeding the adapter with one placeholder
 * when it is empty, and lets CompareSwipeCallback handle vertical swipes. addWine shrinks a picked
 * wine's picture and hands the view to ThumbnailAnimatorListener. The attached context must
 * implement Listener. roundBitmap is a standalone helper that clips a bitmap to rounded corners.
 */
package com.soltator.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

import app.adapters.QuickCompareAdapter;
import app.listeners2.CompareSwipeCallback;
import app.listeners2.ThumbnailAnimatorListener;

// The strip of wines being compared; the last item is the empty slot for the next one, a swipe removes a wine.
public class QuickCompareFragment extends Fragment {
    public static final int STATIC_MARKER = 0;
    public final QuickCompareAdapter adapter = new QuickCompareAdapter();
    public RecyclerView recyclerView;
    public boolean hasWines;
    public Listener listener;

    public interface Listener {
        void updateCount(int count);

        void onAllRemoved();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the hosting activity does not implement Listener.
        listener = (Listener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // 0 allows no drag directions, and swipes are limited to up and down; the callback
        // receives this fragment.
        new ItemTouchHelper(new CompareSwipeCallback(this, 0, ItemTouchHelper.UP | ItemTouchHelper.DOWN)).attachToRecyclerView(recyclerView);
        // The adapter is a field that outlives the view, so a recreated view keeps its items and
        // adds no second placeholder; only an empty adapter gets the QuickCompare built from 0L.
        if (adapter.getItemCount() == 0) {
            adapter.addItem(new QuickCompare(0L));
        }
        return recyclerView;
    }

    // Shrinks the wine's picture into the strip, where it takes the empty slot.
    public void addWine(ImageView imageView, QuickCompare wine) {
        // hasWines turns true as soon as a wine is picked, before the animation ends.
        hasWines = true;
        // The wine rides on the view's tag; the listener receives that view once the 400 ms shrink
        // to 20% scale runs.
        imageView.setTag(wine);
        imageView.animate().scaleX(0.2f).scaleY(0.2f).setDuration(400L).setListener(new ThumbnailAnimatorListener(this, imageView));
    }

    /**
     * The bitmap is painted through a clamped shader into a new ARGB_8888 bitmap of the same size,
     * inside a rounded rect, so pixels outside the corners stay transparent; radius 0 gives a
     * plain copy, and the source bitmap is left unchanged.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, int radius) {
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return rounded;
    }
}
