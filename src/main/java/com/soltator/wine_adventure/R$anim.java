package com.soltator.wine_adventure;

/** The app's anim resources under the name this module's code uses. */
public final class R$anim {
    public static final int zoom_enter = soltator.web.app.R.anim.zoom_enter;
    public static final int zoom_exit = soltator.web.app.R.anim.zoom_exit;
}
