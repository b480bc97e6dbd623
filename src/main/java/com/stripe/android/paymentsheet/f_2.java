package com.stripe.android.paymentsheet;

import android.content.DialogInterface;

/**
 * The app's own dialog button handler that only closes the dialog.
 */
public final class f_2 implements DialogInterface.OnClickListener {
    public static final f_2 d = new f_2();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
