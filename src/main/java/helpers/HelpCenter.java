package helpers;

import android.app.Activity;

import app.dialogs.DialogCallback;
import app.dialogs.DialogHelper;

import soltator.web.app.R;

public class HelpCenter {

    // The help center's front page: the same support dialog that a customer-service section link opens.
    public static void open(Activity activity) {
        DialogHelper.showDialog(activity, 1, 1);
    }

    // A help article: support is asked about it.
    public static void open(Activity activity, Object article) {
        DialogHelper.showWithCallback(activity.getString(R.string.support_article, article), activity, new DialogCallback());
    }
}
