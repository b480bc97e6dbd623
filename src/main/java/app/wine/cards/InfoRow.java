package app.wine.cards;

import android.view.View;

// A line of the wine card's log: its kind, icon and text, a tap, and an optional action
public class InfoRow {

    public final int kind;
    public final int iconRes;
    public final String text;
    public final View.OnClickListener listener;
    public final Integer actionIconRes;
    public final Integer actionTextRes;
    public final View.OnClickListener actionListener;

    public InfoRow(int kind, int iconRes, String text, View.OnClickListener listener,
                   Integer actionIconRes, Integer actionTextRes, View.OnClickListener actionListener) {
        this.kind = kind;
        this.iconRes = iconRes;
        this.text = text;
        this.listener = listener;
        this.actionIconRes = actionIconRes;
        this.actionTextRes = actionTextRes;
        this.actionListener = actionListener;
    }
}
