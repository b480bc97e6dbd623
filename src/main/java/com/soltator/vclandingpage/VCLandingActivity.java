package com.soltator.vclandingpage;

import com.soltator.activities.InfoScreenActivity;

// The landing page of the promotion banner.
public class VCLandingActivity extends InfoScreenActivity {
}
