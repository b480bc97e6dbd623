package app.state;

import android.view.View;

// A control that can be switched off while its action runs.
public class ToggleController {
    public final View view;

    public ToggleController(View view) {
        this.view = view;
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }
}
