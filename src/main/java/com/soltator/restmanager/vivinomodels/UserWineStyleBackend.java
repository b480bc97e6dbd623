/*
 * Reply of getUserStyles and getUserWineStyles, adding MyRankings with country and friends Ranking
 * values.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;

public class UserWineStyleBackend extends UserWineStyle {
    public MyRankings rankings;

    public static class MyRankings {
        public Ranking country;
        public Ranking friends;
    }
}
