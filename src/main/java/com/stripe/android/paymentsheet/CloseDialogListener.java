package com.stripe.android.paymentsheet;

import android.content.DialogInterface;

/**
 * The app's own dialog button handler that only closes the dialog.
 */
public final class CloseDialogListener implements DialogInterface.OnClickListener {
    public static final CloseDialogListener INSTANCE = new CloseDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
