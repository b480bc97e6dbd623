/*
 * Exposes five drawable ids for answer options, a background and a circle for right and wrong plus
 * a default circle, each set from the app's id of the same name.
 */
package com.soltator.wine_adventure;

/** The app's drawable resources under the name this module's code uses. */
public final class R$drawable {
    public static final int correct_option_background = soltator.web.app.R.drawable.correct_option_background;
    public static final int correct_option_circle = soltator.web.app.R.drawable.correct_option_circle;
    public static final int default_option_circle = soltator.web.app.R.drawable.default_option_circle;
    public static final int wrong_option_background = soltator.web.app.R.drawable.wrong_option_background;
    public static final int wrong_option_circle = soltator.web.app.R.drawable.wrong_option_circle;
}
