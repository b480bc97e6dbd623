package app.wine.cards;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import adapters.BaseAdapter2;
import adapters.WrapperAdapter;

// A part of the vintage page that loads off the main thread and shows its result in a card.
public abstract class ScreenController extends BaseAdapter2<ScreenController.ScreenItem> {
    public static class Card extends LinearLayout {
        // 2 when the card shows its latest reviews, 1 when it does not
        public int layout;

        public Card(Context context) {
            super(context);
            setOrientation(VERTICAL);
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

    public ScreenController(WrapperAdapter page, Activity activity) {
        super(page);
        this.activity = activity;
    }
}
