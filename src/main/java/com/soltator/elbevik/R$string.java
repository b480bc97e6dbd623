/*
 * Each constant copies the app's R.string id, so code in this package can use these names. A name
 * must match the app's resource, with the same case, for this to compile.
 */
package com.soltator.elbevik;

/** The app's string resources under the name this module's code uses. */
public final class R$string {
    public static final int Grapes = soltator.web.app.R.string.Grapes;
    public static final int add_a_grape = soltator.web.app.R.string.add_a_grape;
    public static final int popular_grapes = soltator.web.app.R.string.popular_grapes;
    public static final int popular_regions = soltator.web.app.R.string.popular_regions;
    public static final int popular_styles = soltator.web.app.R.string.popular_styles;
    public static final int regions = soltator.web.app.R.string.regions;
    public static final int styles = soltator.web.app.R.string.styles;
}
