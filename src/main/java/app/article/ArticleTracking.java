/*
 * Sends article-open and article-read events to the shared Analytics tracker. Each event carries
 * the article and its origin as text.
 */
package app.article;

import android.app.Activity;

import analytics.Analytics;

public final class ArticleTracking {

    public static void trackOpen(Activity activity, Object article, Object origin) {
        // String.valueOf turns a null article or origin into the text "null" rather than throwing.
        Analytics.getInstance().track("EDITORIAL_ARTICLE_OPEN", "Article", String.valueOf(article), "Origin", String.valueOf(origin));
    }

    public static void trackRead(Activity activity, Object article, Object origin) {
        Analytics.getInstance().track("EDITORIAL_ARTICLE_READ", "Article", String.valueOf(article), "Origin", String.valueOf(origin));
    }
}
