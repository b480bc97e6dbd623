package app.helpers;

import android.content.Context;
import android.content.Intent;

import com.soltator.activities.ExploreResultsActivity;

// Leads from the upsell to more wines of the cart's merchant
public class UpsellingNavigator {

    public static void open(Long merchantId, Context source) {
        if (merchantId == null || source == null) return;
        source.startActivity(new Intent(source, ExploreResultsActivity.class).putExtra("merchant_id", merchantId));
    }
}
