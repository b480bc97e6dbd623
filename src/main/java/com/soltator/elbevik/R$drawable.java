package com.soltator.elbevik;

/** The app's drawable resources under the name this module's code uses. */
public final class R$drawable {
    public static final int bottle_placeholder = soltator.web.app.R.drawable.bottle_placeholder;
    public static final int ic_category_fill_16 = soltator.web.app.R.drawable.ic_category_fill_16;
    public static final int ic_grape_fill_16 = soltator.web.app.R.drawable.ic_grape_fill_16;
    public static final int ic_location_fill_16 = soltator.web.app.R.drawable.ic_location_fill_16;
}
