/*
 * A subclass of the Material floating action button that adds only the two-argument constructor
 * used for inflation.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
