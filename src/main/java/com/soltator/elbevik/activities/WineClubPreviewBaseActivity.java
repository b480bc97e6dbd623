/*
 * Base for the club preview screens. It sets the shared layout and its views, wires the next
 * button to ViewClickListener code 9, and starts on preview 0. The updater and page runnables get
 * this activity to show a preview. schedulePreview posts a WineClubPreviewRunnable on the image
 * view, so pages advance on the main thread after a delay. The three step methods all end in
 * goToNextStep, so a subclass that overrides it changes every path.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import app.content.ViewClickListener;
import app.listeners.AppBaseActivity;
import app.ui.actions2.WineClubPreviewPageRunnable;
import app.ui.actions2.WineClubPreviewRunnable;
import app.ui.actions2.WineClubPreviewUpdater;

import soltator.web.app.R;

// Shows what a club box holds, one preview after another, then the next step.
public abstract class WineClubPreviewBaseActivity extends AppBaseActivity {
    /**
     * The list is fixed at two items, so valid preview positions are 0 and 1; any other position
     * in showPreview throws IndexOutOfBoundsException.
     */
    public static final List<Item> ITEMS = Arrays.asList(
            new Item(R.drawable.bottle_placeholder, R.string.preview),
            new Item(R.drawable.ic_bottles_16dp, R.string.faq_description_how_do_i_preview_the_rest_of_my_boxes));
    /**
     * PREVIEWS is the same list object as ITEMS.
     */
    public static final List<Item> PREVIEWS = ITEMS;
    public Binding binding;

    public static class Item {
        public final int image;
        public final int text;

        public Item(int image, int text) {
            this.image = image;
            this.text = text;
        }
    }

    public static class Binding {
        public final ImageView previewImage;
        public final TextView previewText;

        Binding(WineClubPreviewBaseActivity a) {
            previewImage = a.findViewById(R.id.preview_image);
            previewText = a.findViewById(R.id.preview_text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_preview);
        binding = new Binding(this);
        findViewById(R.id.next).setOnClickListener(new ViewClickListener(this, 9));
        showPreview(0);
    }

    public void showPreview(int position) {
        // A delayed runnable can still fire after the screen starts closing; this check keeps it
        // from touching a finishing activity.
        if (isFinishing()) return;
        Item item = PREVIEWS.get(position);
        // The updater is run at once with the item's image, the flag true and the resolved text.
        new WineClubPreviewUpdater(this, item.image, true, getString(item.text)).run();
        // The page runnable gets the position and the number 2.
        new WineClubPreviewPageRunnable(this, position, 2).run();
    }

    // Moves on from the given preview after the given seconds.
    public void schedulePreview(int position, int seconds) {
        // Multiplying by 1000L keeps the delay in long arithmetic; for example, 3 seconds posts
        // after 3000 ms.
        binding.previewImage.postDelayed(new WineClubPreviewRunnable(this, position, 0), seconds * 1000L);
    }

    public void goToNextStep() {
        // The OK result is what lets a caller waiting with startActivityForResult, such as the
        // presentation flow, move on.
        setResult(RESULT_OK);
        supportFinishAfterTransition();
    }

    public void handleButtonClick() {
        goToNextStep();
    }

    public void handleClick() {
        goToNextStep();
    }
}
