/*
 * Features that FeatureFlags looks up. Each constant's name() is its key in the override store, in
 * the "ff_" preference and in the feature_defaults entries, so renaming a constant breaks the link
 * to values already stored.
 */
package app.content;

public enum FeatureKey {
    best_from_your_wish_list, match_for_you, mixed_cases_shop_position, oauth_fix_first_update_delay,
    quantity_picker_bottle_count, referral_percent_advocate, referral_percent_friend, referral_program,
    soltator_cms_content_show, soltator_cms_preview_show, survey_trigger_time, takeover,
    third_party_email_validation, ugc_reporting, wine_club_shop_position
}
