package app.wine.cards;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

// A part of the vintage page that loads off the main thread and shows its result in a card.
public abstract class ScreenController {
    public static class Card extends FrameLayout {
        // 2 when the card shows its latest reviews, 1 when it does not
        public int layout;

        public Card(Context context) {
            super(context);
        }

        public void setCustomView(int layout, View content) {
            this.layout = layout;
            if (content.getParent() == null) {
                addView(content);
            }
        }

        public void setRecyclerView(RecyclerView recyclerView) {
            if (recyclerView != null && recyclerView.getParent() == null) {
                addView(recyclerView);
            }
        }
    }

    public static class ScreenItem extends RecyclerView.ViewHolder {
        public final Card cardView;
        public final RecyclerView recyclerView;

        public ScreenItem(Card cardView, RecyclerView recyclerView) {
            super(cardView);
            this.cardView = cardView;
            this.recyclerView = recyclerView;
        }
    }

    public Activity activity;
}
