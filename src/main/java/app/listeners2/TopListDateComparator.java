/*
 * Orders top lists newest first by updated_at. A missing updated_at counts as the fixed date given
 * at construction.
 */
package app.listeners2;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.Comparator;
import java.util.Date;

public class TopListDateComparator implements Comparator {
    public final Date currentDate;

    public TopListDateComparator(TopListsLoadTask topListsLoadTask, Date date) {
        this.currentDate = date;
    }

    @Override
    public int compare(Object o1, Object o2) {
        TopList topList1 = (TopList) o1;
        TopList topList2 = (TopList) o2;
        Date currentDate1 = topList1.getUpdated_at() != null ? topList1.getUpdated_at() : this.currentDate;
        Date currentDate2 = topList2.getUpdated_at() != null ? topList2.getUpdated_at() : this.currentDate;
        // Comparing the second date to the first reverses the natural order, so a later date sorts
        // before an earlier one and a null date ranks as currentDate.
        return currentDate2.compareTo(currentDate1);
    }
}
