package ui;

import android.view.View;

// The app's merged UI-thread steps: the captured objects and which step to run
public class UiRunnable implements Runnable {

    public final Object target;
    public final Object view;
    public final int kind;

    public UiRunnable(Object target, Object view, int kind) {
        this.target = target;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                // The prices have arrived: their chips show
                ((View) view).setVisibility(View.VISIBLE);
                break;
        }
    }
}
