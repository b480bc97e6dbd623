package com.soltator.winedetails;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.InfoScreenActivity;

// The label of a wine without vintage: the data it is handed.
public class NonVintageLabelActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InfoScreenActivity.show(this);
    }
}
