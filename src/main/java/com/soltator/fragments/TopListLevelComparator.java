/*
 * Orders top lists by ascending integer level, as a raw Comparator whose arguments must be TopList
 * instances. If reading a level fails, the exception is logged and recorded before a fallback
 * ordering is chosen. The constructor argument is discarded.
 */
package com.soltator.fragments;

import android.util.Log;

import com.soltator.databasemanager.vivinomodels.TopList;

import logging.AppLogger;

import java.util.Comparator;

public class TopListLevelComparator implements Comparator {

    public TopListLevelComparator(Object callbacks) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        TopList topList = (TopList) o1;
        TopList topList2 = (TopList) o2;
        // If reading either level throws, for example on a null level, null levels sort first and
        // two null levels compare equal.
        int i = -1;
        try {
            if (topList.getLevel().intValue() > topList2.getLevel().intValue()) {
                i = 1;
            } else if (topList.getLevel().intValue() == topList2.getLevel().intValue()) {
                i = 0;
            }
        } catch (Exception e) {
            int zeroIndex = TopListsFragment.ZERO_INDEX;
            Log.e("TopListsFragment", "Exception: " + e);
            AppLogger.getInstance().logException(e);
            i = topList.getLevel() == null ? (topList2.getLevel() == null ? 0 : -1) : 1;
        }
        return i;
    }
}
