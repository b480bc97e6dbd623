/*
 * Region node with a String id, grape ids, parent and sub-region lists of this same type, and
 * nested nullable counts of wineries and wines.
 */
package com.soltator.restmanager.vivinomodels;

import java.util.List;

public class RegionBackend {
    public String id;
    public List<Long> grapes;
    public List<RegionBackend> parentRegions;
    public List<RegionBackend> subRegions;
    public Statistics statistics;

    public String getId() {
        return id;
    }

    public static class Statistics {
        public Integer wineriesCount;
        public Integer winesCount;
    }
}
