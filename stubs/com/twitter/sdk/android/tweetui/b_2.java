package com.twitter.sdk.android.tweetui;

import android.view.View;

/**
 * Stand-in for Twitter Kit's tweet action holder: the view it sits in (d) and its like toggle (a).
 */
public class b_2 {
    public final Toggle a = new Toggle();
    public View d;

    public static class Toggle {
        private boolean on;

        public boolean c() {
            return on;
        }

        public void e() {
            on = false;
        }

        public void h() {
            on = true;
        }
    }
}
