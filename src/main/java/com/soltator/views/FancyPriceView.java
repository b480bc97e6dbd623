/*
 * setPrice shows any object through String.valueOf, so null shows as the text "null"; everything
 * else is plain MaterialButton behaviour.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

// The buy button that carries the price.
public class FancyPriceView extends MaterialButton {

    public FancyPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrice(Object price) {
        setText(String.valueOf(price));
    }
}
