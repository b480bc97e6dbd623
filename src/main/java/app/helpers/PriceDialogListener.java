package app.helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.soltator.activities.AddPriceActivity;

// The add-price screen's dialog answers; kind 0 confirms deleting the price, which closes the screen with it deleted.
public class PriceDialogListener implements DialogInterface.OnClickListener {
    public final AddPriceActivity activity;
    public final int kind;

    public PriceDialogListener(AddPriceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("price_deleted", true));
            activity.finish();
        }
    }
}
