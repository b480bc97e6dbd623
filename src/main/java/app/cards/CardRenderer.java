/*
 * Builds a TextView for each adventure-challenge pair in the list and adds it to the container at
 * the bottom, each card higher than the one before. Cards can fade in. The label text comes from a
 * string resource formatted with the adventure's name.
 */
package app.cards;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;

import soltator.web.app.R;
import util.Pair2;

// Shows a card over the screen for each adventure challenge a rating just advanced; a tap dismisses it.
public final class CardRenderer {

    public static void render(FragmentActivity activity, ViewGroup container, ArrayList<Pair2<UserAdventure, Challenge>> cards, boolean animate, Object anchor) {
        // Nothing is added for a missing or finishing activity, so no cards land on a screen that
        // is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int offset = 0;
        for (Pair2<UserAdventure, Challenge> card : cards) {
            TextView view = new TextView(activity);
            // A user adventure without its Adventure shows an empty name in the text.
            String name = card.first.getAdventure() != null ? card.first.getAdventure().name : "";
            view.setText(activity.getString(R.string.challenge_card_text, name));
            view.setBackgroundResource(android.R.drawable.toast_frame);
            // A tap removes only the card that was tapped from the container.
            view.setOnClickListener(container::removeView);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the card is full width, as tall as its
            // text and pinned to the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
            params.bottomMargin = offset;
            // Each card raises the offset by 160 pixels, so the margins run 0, 160, 320 and later
            // cards sit above earlier ones.
            offset += 160;
            container.addView(view, params);
            // The card starts transparent and animates to fully opaque.
            if (animate) {
                view.setAlpha(0f);
                view.animate().alpha(1f);
            }
        }
    }
}
