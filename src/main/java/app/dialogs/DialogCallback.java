package app.dialogs;

import android.content.DialogInterface;

// Answers the support dialog's button: closes it.
public class DialogCallback implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
