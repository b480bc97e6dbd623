/*
 * Lists the FAQ entries, each pairing a title and a description string resource with a fixed
 * plain-text label; values() returns them in declaration order.
 */
package app.faq;

import androidx.annotation.StringRes;

import com.soltator.checkout.R$string;

public enum FaqQuestion {

    HOW_DOES_IT_WORK(
            R$string.how_does_it_work,
            R$string.faq_description_how_does_it_work,
            "How does it work"),

    WHAT_IS_MY_TASTE_PROFILE(
            R$string.what_is_my_taste_profile,
            R$string.faq_description_what_is_my_taste_profile,
            "What’s my taste profile"),

    HOW_DO_I_PREVIEW_THE_REST_OF_MY_BOXES(
            R$string.how_do_i_preview_the_rest_of_my_boxes,
            R$string.faq_description_how_do_i_preview_the_rest_of_my_boxes,
            "How do I preview"),

    CAN_I_CHOSE_MY_WINES(
            R$string.can_i_choose_my_wines,
            R$string.faq_description_can_i_choose_my_wines,
            "Can I choose my wines"),

    WHAT_IF_I_DONT_LIKE_THE_WINES_I_RECEIVE(
            R$string.what_if_i_dont_like_the_wines_i_receive,
            R$string.faq_description_what_if_i_dont_like_the_wines_i_receive,
            "What if I don’t like");

    /**
     * This is literal text, unlike the two resource ids whose strings are resolved from resources
     * at runtime; for example, HOW_DOES_IT_WORK carries "How does it work".
     */
    public final String question;
    /**
     * The annotation lets lint flag an id that is not a string resource.
     */
    @StringRes
    public final int titleResId;
    @StringRes
    public final int descriptionResId;

    FaqQuestion(@StringRes int titleResId, @StringRes int descriptionResId, String question) {
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.question = question;
    }
}
