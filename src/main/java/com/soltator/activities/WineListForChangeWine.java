/*
 * Adds nothing to the base fragment activity's creation except handing itself to
 * InfoScreenActivity.show.
 */
package com.soltator.activities;

import android.os.Bundle;

public class WineListForChangeWine extends BaseFragmentActivity {
    public analytics.Analytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoScreenActivity.show(this);
    }
}
