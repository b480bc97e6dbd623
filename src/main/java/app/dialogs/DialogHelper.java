package app.dialogs;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import soltator.web.app.R;

// The support dialog, opened from help links, FAQ and contact buttons.
public class DialogHelper {
    public static void show(Activity activity, int section, int mode) {
        showDialog(activity, section, mode);
    }

    public static void showDialog(Activity activity, int section, int mode) {
        showWithCallback(null, activity, new DialogCallback());
    }

    // The support dialog about one cart, naming it so support can find it
    public static AlertDialog showCart(Object request, Activity activity, String cartId) {
        return new AlertDialog.Builder(activity).setTitle(R.string.contact_support)
                .setMessage(activity.getString(R.string.support_cart_id, cartId))
                .setPositiveButton(R.string.dialog_ok, new DialogCallback()).show();
    }

    public static AlertDialog showWithCallback(Object request, Activity activity, DialogCallback callback) {
        return new AlertDialog.Builder(activity).setTitle(R.string.contact_support)
                .setPositiveButton(R.string.dialog_ok, callback).show();
    }
}
