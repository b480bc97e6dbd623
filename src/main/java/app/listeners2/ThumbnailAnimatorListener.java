/*
 * Drives the quick-compare animation in which an image moves into the thumbnail list. When the
 * animation starts, the image is made visible and a background thread scales and rounds its bitmap
 * into a thumbnail while holding the fragment's lock. When it ends, the listener waits for that
 * thread, removes the list's last item, caches the thumbnail under the item's id, appends the
 * tagged QuickCompare, resets the image view and scrolls to the end. A QuickCompare with id 0 is
 * appended 200 ms later. Both callbacks do nothing once the fragment is detached.
 */
package app.listeners2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import soltator.web.app.R;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.fragments.QuickCompareFragment;
import com.soltator.views.PicassoHelper;

import app.adapters.QuickCompareAdapter;

import java.util.Objects;

public class ThumbnailAnimatorListener extends AnimatorListenerAdapter {
    public final QuickCompareFragment fragment;
    public final ImageView imageView;
    /**
     * Written by the background thread and read in onAnimationEnd; it stays null if the thread has
     * not produced it.
     */
    public Bitmap thumbnail;
    /**
     * Set each time an animation starts; while it is null, onAnimationEnd does not wait.
     */
    private Thread thumbnailThread;

    public ThumbnailAnimatorListener(QuickCompareFragment quickCompareFragment, ImageView imageView) {
        this.fragment = quickCompareFragment;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.fragment.isAdded()) {
            int i = QuickCompareFragment.STATIC_MARKER;
            this.imageView.clearAnimation();
            // Waits until the thumbnail thread started in onAnimationStart has finished.
            if (this.thumbnailThread != null) {
                try {
                    this.thumbnailThread.join();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, and the method carries on even though the
                    // thumbnail may still be unset.
                    Thread.currentThread().interrupt();
                }
            }
            // Entering and leaving the fragment's monitor blocks while any other holder, such as
            // the thumbnail thread, still has the lock.
            synchronized (this.fragment) {
            }
            // Removes the current last item; the delayed task below later appends a QuickCompare
            // with id 0 after the new entry.
            if (this.fragment.adapter.getItemCount() > 0) {
                QuickCompareAdapter quickCompareAdapter = this.fragment.adapter;
                quickCompareAdapter.removeItem(quickCompareAdapter.getItemCount() - 1);
            }
            QuickCompare quickCompare = (QuickCompare) this.imageView.getTag();
            // Without a tagged item or a finished thumbnail, only the removal above happens.
            if (!(quickCompare == null || this.thumbnail == null)) {
                QuickCompareAdapter quickCompareAdapter = this.fragment.adapter;
                long id = quickCompare.getId();
                Bitmap bitmap = this.thumbnail;
                Objects.requireNonNull(quickCompareAdapter);
                // The cache key is the quickcompare prefix plus the item id; for example, id 42
                // gives quickcompare42.
                PicassoHelper.lruCache.set("quickcompare" + id, bitmap);
                this.fragment.adapter.addItem(quickCompare);
                this.imageView.setVisibility(View.GONE);
                QuickCompareFragment quickCompareFragment = this.fragment;
                View animatedView = this.imageView;
                Objects.requireNonNull(quickCompareFragment);
                // Scale and translation are reset so the hidden view starts from its resting place
                // on the next animation.
                animatedView.setScaleX(1.0f);
                animatedView.setScaleY(1.0f);
                animatedView.setTranslationX(0.0f);
                animatedView.setTranslationY(0.0f);
                QuickCompareFragment quickCompareFragment2 = this.fragment;
                quickCompareFragment2.recyclerView.smoothScrollToPosition(quickCompareFragment2.adapter.getItemCount() - 1);
                // Posted 200 ms later on the recycler view, so the id-0 item is appended after
                // both the new entry and the scroll request.
                this.fragment.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ThumbnailAnimatorListener.this.fragment.adapter.addItem(new QuickCompare(0L));
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (this.fragment.isAdded()) {
            int i = QuickCompareFragment.STATIC_MARKER;
            this.imageView.setVisibility(View.VISIBLE);
            this.thumbnailThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Holding the fragment's lock while the thumbnail is built is what the empty
                    // synchronized block in onAnimationEnd waits on.
                    synchronized (ThumbnailAnimatorListener.this.fragment) {
                        ThumbnailAnimatorListener thumbnailAnimatorListener = ThumbnailAnimatorListener.this;
                        // The drawable must be a BitmapDrawable for this cast to succeed, and it
                        // is scaled to the thumb width and height dimensions without filtering.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) thumbnailAnimatorListener.imageView.getDrawable()).getBitmap(), (int) ThumbnailAnimatorListener.this.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_width), (int) ThumbnailAnimatorListener.this.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_height), false);
                        thumbnailAnimatorListener.thumbnail = QuickCompareFragment.roundBitmap(scaledBitmap, (int) thumbnailAnimatorListener.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_corner));
                        // Only the intermediate scaled bitmap is recycled, after roundBitmap has
                        // produced the thumbnail from it.
                        scaledBitmap.recycle();
                        int i = QuickCompareFragment.STATIC_MARKER;
                    }
                }
            });
            this.thumbnailThread.start();
        }
    }
}
