package app.helpers;

import com.soltator.jsonModels.AcquisitionSource;

// Where the current user came from, for attribution
public class AcquisitionTracker {
    public static AcquisitionSource source = AcquisitionSource.ORGANIC;
}
