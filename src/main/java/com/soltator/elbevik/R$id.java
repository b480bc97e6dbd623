package com.soltator.elbevik;

/** The app's id resources under the name this module's code uses. */
public final class R$id {
    public static final int grapes = soltator.web.app.R.id.grapes;
}
