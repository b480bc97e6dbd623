package com.twitter.sdk.android.tweetcomposer.internal.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for Twitter Kit's tweet composer scroll view, which the app only names.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
