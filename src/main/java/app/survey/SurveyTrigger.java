package app.survey;

// What led to a census survey check; each picks its own segment of the survey config.
public enum SurveyTrigger implements survey.SurveyListener {
    APP_LAUNCH, CLUB_ABANDONED, CLUB_PREVIEW_ABANDONED, CLUB_SUBSCRIBED, CLUB_PREVIEW_SUBSCRIBED,
    ALL_BUYING_OPTIONS_VIEWERS, WINE_PAGE_WITH_BUY_BUTTON_VIEWERS
}
