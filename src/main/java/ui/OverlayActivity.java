package ui;

import base.AppBaseFragmentActivity;

// A screen drawn over the one that opened it
public abstract class OverlayActivity extends AppBaseFragmentActivity {
    public static final int DEFAULT_VALUE = 0;
}
