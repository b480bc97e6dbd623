/*
 * Adapter with one full-size, center-cropped image slide per entry of adventures. That list is
 * public and callers replace it, and getItemCount reads it each time, so whoever swaps it must
 * notify the adapter. Each slide gets its click listener once, when its holder is created.
 */
package app.adventure;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

// Slides of the user's adventures; a tap opens the adventure.
public class SlideshowController extends RecyclerView.Adapter<SlideshowController.SlideHolder> {
    public final Context activity;
    public final String title;
    public List<UserAdventure> adventures = new ArrayList<>();

    public SlideshowController(Context activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public static class SlideView extends AppCompatImageView {
        public SlideView(Context context) {
            super(context);
            // CENTER_CROP fills the slide and trims what overflows while keeping the aspect ratio.
            setScaleType(ScaleType.CENTER_CROP);
        }

        public void setBitmap(Bitmap bitmap) {
            setImageBitmap(bitmap);
        }
    }

    public static class SlideHolder extends RecyclerView.ViewHolder {
        public final SlideView slideView;

        public SlideHolder(SlideView view) {
            super(view);
            slideView = view;
        }
    }

    @Override
    public int getItemCount() {
        return adventures.size();
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SlideView view = new SlideView(parent.getContext());
        // MATCH_PARENT in both directions makes each slide fill the list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SlideHolder holder = new SlideHolder(view);
        // The listener is attached at creation rather than at bind, so one listener serves a
        // holder across rebinds. It receives the holder, not a fixed position.
        view.setOnClickListener(new AdventureClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(SlideHolder holder, int position) {
        // Binding only clears the previous image, so a recycled slide never shows another
        // adventure's picture. The position is not read.
        holder.slideView.setImageDrawable(null);
    }
}
