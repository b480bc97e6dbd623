package app.wine.cards;

import androidx.appcompat.app.AppCompatActivity;

// The vintage page's edit button: opens the user's wine for editing (ClickDispatcher, type 8).
public class WineEditPresenter {
    public static final int EDIT_REQUEST = 2005;
    public final AppCompatActivity activity;

    public WineEditPresenter(AppCompatActivity activity) {
        this.activity = activity;
    }
}
