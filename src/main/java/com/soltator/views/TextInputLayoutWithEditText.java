/*
 * Creates and adds its own TextInputEditText at construction, so a layout file needs no child; the
 * text and colour methods then act on the edit text returned by getEditText.
 */
package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import soltator.web.app.R;

// A TextInputLayout that brings its own edit text.
public class TextInputLayoutWithEditText extends TextInputLayout {

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built with the layout's context; its input type is read from the android inputType
        // attribute on this layout's tag, defaulting to the edit text's own.
        TextInputEditText editText = new TextInputEditText(getContext());
        // The layout's input type (a password, an e-mail) is the edit text's
        editText.setInputType(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", editText.getInputType()));
        // TextInputLayout adopts an added EditText as its edit text, which getEditText then
        // returns.
        addView(editText);
    }

    public String getText() {
        return getEditText().getText().toString();
    }

    public void setText(CharSequence text) {
        getEditText().setText(text);
    }

    public void setRubyColor() {
        setColor(R.color.ruby);
    }

    public void setSmokeColor() {
        setColor(R.color.smoke);
    }

    /**
     * Changes only the typed text's colour, not the hint or outline.
     */
    private void setColor(int colorRes) {
        getEditText().setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
