/*
 * Builds a web address in steps and opens it with an ACTION_VIEW intent. prepare parses the url
 * into a builder, addQueryParameter appends to it, and launch sends it and then drops the builder,
 * so each address needs its own prepare call.
 */
package app.content;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

// Opens web pages for an activity: prepare an address, add query parameters, then launch it.
public class Navigator {
    public Activity activity;
    public Uri.Builder builder;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces any builder that was prepared but not launched with a new one parsed from the url.
     */
    public Navigator prepare(String url, Object title, Object source, Object extra, Object flags, Object options) {
        builder = Uri.parse(url).buildUpon();
        return this;
    }

    public Navigator addQueryParameter(String key, String value) {
        // Null values are skipped, and calls made before prepare change nothing.
        if (builder != null && value != null) {
            builder.appendQueryParameter(key, value);
        }
        return this;
    }

    public void launch() {
        if (activity != null && builder != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
        }
        // The builder is cleared even when nothing was launched, so a second launch without a new
        // prepare does nothing.
        builder = null;
    }

    public void release() {
        activity = null;
        builder = null;
    }
}
