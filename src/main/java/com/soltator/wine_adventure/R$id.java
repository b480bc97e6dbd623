/*
 * Exposes nine view ids, each copied from the app's id of the same name, so a lookup through this
 * class or the app's finds the same view; module code needs a line here for each further id.
 */
package com.soltator.wine_adventure;

/** The app's id resources under the name this module's code uses. */
public final class R$id {
    public static final int badge = soltator.web.app.R.id.badge;
    public static final int divider = soltator.web.app.R.id.divider;
    public static final int image = soltator.web.app.R.id.image;
    public static final int name = soltator.web.app.R.id.name;
    public static final int new_indicator = soltator.web.app.R.id.new_indicator;
    public static final int option = soltator.web.app.R.id.option;
    public static final int option_circle = soltator.web.app.R.id.option_circle;
    public static final int progress = soltator.web.app.R.id.progress;
    public static final int selectable_view = soltator.web.app.R.id.selectable_view;
}
