package app.listeners;

import android.view.View;

// The profile background preference has no second action by default
public class BackgroundDefaults {
    public static final View.OnClickListener DEFAULT = view -> {
    };
}
