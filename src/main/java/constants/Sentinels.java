package constants;

import java.util.Date;

public final class Sentinels {

    // Stands for "no date known"; compares before every real date.
    public static final Date NO_DATE = new Date(0);
}
