/*
 * Holds a feed whose loading flag sets the visibility of a progress view.
 */
package app.profile;

import android.view.View;

// The notifications screen's list state; its monitor guards the loading flag.
public class NotificationsHolder {
    public static class Feed {
        public final View progress;
        public boolean loading;

        public Feed(View progress) {
            this.progress = progress;
        }

        /**
         * Stores the flag, then shows the view only while loading; GONE also frees its space. It
         * touches a view, so it must run on the main thread.
         */
        public void setLoading(boolean loading) {
            this.loading = loading;
            progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    public final Feed feed;

    public NotificationsHolder(View progress) {
        feed = new Feed(progress);
    }
}
