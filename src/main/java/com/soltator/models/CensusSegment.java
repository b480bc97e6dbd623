/*
 * Whether a census segment is enabled, and its settings for each country key.
 */
package com.soltator.models;

import java.util.HashMap;

public class CensusSegment {
    public boolean enabled;
    public HashMap<String, CensusSegmentConfig> countries;
}
