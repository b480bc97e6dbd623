package app.listeners;

import com.soltator.activities.SplashActivity;

// The splash's start work once its dialog is answered: home for a signed-in user, else the login screen.
public final class SplashStartRunnable implements Runnable {
    public final SplashActivity activity;
    public final boolean flag;
    public final String text;

    public SplashStartRunnable(SplashActivity activity, boolean flag, String text) {
        this.activity = activity;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public void run() {
        activity.continueStartup();
    }
}
