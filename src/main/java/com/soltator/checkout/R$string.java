/*
 * Mirrors eleven string constants so code in com.soltator.checkout can use them as R$string.name.
 * Each field takes its value from the field of the same name in soltator.web.app.R.string, so the
 * two stay equal. The dollar sign is a legal identifier character, so this is an ordinary
 * top-level class, not a nested one. Strings not listed here are not available under this name.
 */
package com.soltator.checkout;

/** The app's string resources under the name this module's code uses. */
public final class R$string {
    public static final int can_i_choose_my_wines = soltator.web.app.R.string.can_i_choose_my_wines;
    public static final int faq_description_can_i_choose_my_wines = soltator.web.app.R.string.faq_description_can_i_choose_my_wines;
    public static final int faq_description_how_do_i_preview_the_rest_of_my_boxes = soltator.web.app.R.string.faq_description_how_do_i_preview_the_rest_of_my_boxes;
    public static final int faq_description_how_does_it_work = soltator.web.app.R.string.faq_description_how_does_it_work;
    public static final int faq_description_what_if_i_dont_like_the_wines_i_receive = soltator.web.app.R.string.faq_description_what_if_i_dont_like_the_wines_i_receive;
    public static final int faq_description_what_is_my_taste_profile = soltator.web.app.R.string.faq_description_what_is_my_taste_profile;
    public static final int how_do_i_preview_the_rest_of_my_boxes = soltator.web.app.R.string.how_do_i_preview_the_rest_of_my_boxes;
    public static final int how_does_it_work = soltator.web.app.R.string.how_does_it_work;
    public static final int no_network = soltator.web.app.R.string.no_network;
    public static final int what_if_i_dont_like_the_wines_i_receive = soltator.web.app.R.string.what_if_i_dont_like_the_wines_i_receive;
    public static final int what_is_my_taste_profile = soltator.web.app.R.string.what_is_my_taste_profile;
}
