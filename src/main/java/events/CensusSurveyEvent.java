package events;

import com.soltator.models.CensusSegmentConfig;

// Posted sticky by CensusSurveyManager for the census dialog that listens for CensusEvent.
public class CensusSurveyEvent extends CensusEvent {

    public CensusSurveyEvent(CensusSegmentConfig segmentConfig, String group) {
        super(segmentConfig, group);
    }
}
