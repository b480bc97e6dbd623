/*
 * Dialog listener that only dismisses the dialog. The three shared instances differ in type alone,
 * and every branch of onClick makes the same dismiss call, so the choice of instance does not
 * change behaviour.
 */
package dialogs;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int type;

    public static final DismissClickListener DISMISS_ONLY = new DismissClickListener(0);

    public static final DismissClickListener DISMISS_MY_CELLAR = new DismissClickListener(1);

    public static final DismissClickListener DISMISS_SIGN_IN = new DismissClickListener(2);

    /**
     * Any int is accepted; values other than 0 and 1 take the default branch.
     */
    public DismissClickListener(int i) {
        this.type = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
