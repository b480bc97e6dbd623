/*
 * An event pairing a census segment configuration with a group name, both final and set when the
 * event is built.
 */
package events;

import com.soltator.models.CensusSegmentConfig;

public class CensusEvent {
    public final CensusSegmentConfig segmentConfig;
    public final String group;

    public CensusEvent(CensusSegmentConfig segmentConfig, String group) {
        this.segmentConfig = segmentConfig;
        this.group = group;
    }
}
