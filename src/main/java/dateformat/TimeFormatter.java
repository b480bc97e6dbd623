package dateformat;

import android.text.format.DateUtils;

import java.util.Date;

// Says how long ago a feed item happened, such as "5 minutes ago".
public class TimeFormatter {

    public CharSequence format(Date date) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }
}
