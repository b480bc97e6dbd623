package helpers;

import android.app.Activity;

import app.dialogs.DialogHelper;

public class HelpCenter {

    // The help center's front page: the same support dialog that a customer-service section link opens.
    public static void open(Activity activity) {
        DialogHelper.showDialog(activity, 1, 1);
    }
}
