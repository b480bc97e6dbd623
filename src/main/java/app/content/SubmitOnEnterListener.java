/*
 * Turns the keyboard's send action in a text field into a submit on LandingHolder. The submit gets
 * the button, the input layout and the three views captured at construction.
 */
package app.content;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltator.views.TextInputLayoutWithEditText;

public final class SubmitOnEnterListener implements TextView.OnEditorActionListener {
    public final LandingHolder handler;
    public final Button submitButton;
    public final TextInputLayoutWithEditText inputLayout;
    public final View footerView;
    public final View headerView;
    public final View spinnerView;

    public SubmitOnEnterListener(LandingHolder handler, Button submitButton, TextInputLayoutWithEditText inputLayout, View footerView, View headerView, View spinnerView) {
        this.handler = handler;
        this.submitButton = submitButton;
        this.inputLayout = inputLayout;
        this.footerView = footerView;
        this.headerView = headerView;
        this.spinnerView = spinnerView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        LandingHolder landingHolder = this.handler;
        Button button = this.submitButton;
        TextInputLayoutWithEditText textInputLayoutWithEditText = this.inputLayout;
        View footer = this.footerView;
        View header = this.headerView;
        View spinner = this.spinnerView;

        boolean out = false;
        // 4 is EditorInfo.IME_ACTION_SEND; only that action submits and returns true to consume
        // the event. Any other action id is ignored, as is keyEvent, and returning false lets the
        // system handle the action as usual.
        if (i == 4) {
            landingHolder.submit(button, textInputLayoutWithEditText, footer, header, spinner);
            out = true;
        }
        return out;
    }
}
