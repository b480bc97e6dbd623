/*
 * Parses markup, then lays a medium-font span and an invisible clickable span over each plain-bold
 * range; taps on those ranges reach the listener only while setOnTextClickedListener has installed
 * a link movement method.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.MetricAffectingSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import app.callbacks.ClickCallback;
import fonts.FontLoader;
import soltator.web.app.R;

// Shows HTML text; its bold parts take the medium font and, with a listener set, are tappable.
public class SpannableTextView extends AppCompatTextView {
    private ClickCallback onTextClickedListener;

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTextClickedListener(ClickCallback listener) {
        onTextClickedListener = listener;
        // Without a movement method the clickable spans never receive taps, so passing null also
        // switches link handling off.
        setMovementMethod(listener == null ? null : LinkMovementMethod.getInstance());
    }

    /**
     * Takes a String, so String calls land here while other CharSequences still go to the TextView
     * version; null becomes empty text.
     */
    public void setText(String html) {
        SpannableString text = new SpannableString(HtmlCompat.fromHtml(html == null ? "" : html, HtmlCompat.FROM_HTML_MODE_LEGACY));
        for (StyleSpan style : text.getSpans(0, text.length(), StyleSpan.class)) {
            // Only exact BOLD passes; a bold-italic span gets neither the font nor the click.
            if (style.getStyle() != Typeface.BOLD) {
                continue;
            }
            int start = text.getSpanStart(style), end = text.getSpanEnd(style);
            text.setSpan(new CustomTypefaceSpan(FontLoader.getFont(getContext(), R.font.graphik_medium)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The listener is read at click time, so setting or clearing it after setText still
            // takes effect.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onTextClickedListener != null) {
                        onTextClickedListener.onClick(SpannableTextView.this);
                    }
                }

                // Left empty so the tappable range keeps its own colour and gets no underline.
                @Override
                public void updateDrawState(TextPaint paint) {
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(text);
    }

    /**
     * Affects measurement as well as drawing, so line widths are computed with the medium font; a
     * null typeface leaves the paint untouched.
     */
    public static class CustomTypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        public CustomTypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            updateMeasureState(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
        }
    }
}
