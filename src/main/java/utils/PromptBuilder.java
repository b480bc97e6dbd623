package utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

// A plain prompt with a message and an OK button; cancelable tells whether a tap outside closes it.
public class PromptBuilder {

    public AlertDialog build(Activity activity, String message, boolean cancelable) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setCancelable(cancelable)
                .create();
    }
}
