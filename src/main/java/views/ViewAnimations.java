package views;

import android.view.View;

public class ViewAnimations {

    // Presses the view down and back, then runs then
    public static void animateClick(View view, Runnable then) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).withEndAction(() ->
                view.animate().scaleX(1f).scaleY(1f).setDuration(100).withEndAction(then)).start();
    }
}
