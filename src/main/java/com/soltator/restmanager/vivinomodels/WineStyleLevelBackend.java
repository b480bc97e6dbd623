/*
 * Experience level from getWineExperienceLevels, adding Thresholds with a nullable ratings_count.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.WineExperienceLevel;

public class WineStyleLevelBackend extends WineExperienceLevel {
    public Thresholds thresholds;

    public static class Thresholds {
        public Integer ratings_count;
    }
}
