package com.soltator.wine_adventure;

/** The app's layout resources under the name this module's code uses. */
public final class R$layout {
    public static final int adapter_adventure_item = soltator.web.app.R.layout.adapter_adventure_item;
    public static final int adapter_completed_item = soltator.web.app.R.layout.adapter_completed_item;
    public static final int option_item_view = soltator.web.app.R.layout.option_item_view;
}
