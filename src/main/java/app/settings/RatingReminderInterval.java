package app.settings;

import soltator.web.app.R;

// How long after a scan the app reminds the user to rate the wine; stored as the ordinal
public enum RatingReminderInterval {
    ONE_HOUR(R.string.rating_reminder_one_hour),
    TWENTYFOUR_HOURS(R.string.rating_reminder_twentyfour_hours),
    NEVER(R.string.rating_reminder_never);

    public final int labelResId;

    RatingReminderInterval(int labelResId) {
        this.labelResId = labelResId;
    }
}
