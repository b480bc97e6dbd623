/*
 * Sets each list entry's new flag from a map of last-viewed dates keyed by entry id, using
 * isNewFromOther. Entries without a stored date are checked against Sentinels.NO_DATE. The entries
 * are changed in place and the same list is returned.
 */
package app.offline;

import async.Tasks;
import constants.Sentinels;
import functions.Transform;
import model.CaseListEntry;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FeedReadUpdater implements Transform {
    public final CaseListOffline.CaseListFilter owner;
    public final List items;

    public FeedReadUpdater(CaseListOffline.CaseListFilter caseListFilter, List items) {
        this.owner = caseListFilter;
        this.items = items;
    }

    @Override
    public Object apply(Object input) {
        Map memos = (Map) input;
        Iterator it = items.iterator();
        while(it.hasNext()) {
            CaseListEntry e = (CaseListEntry) it.next();
            String caseNumber = e.getId();
            // The map is keyed by entry id, the value getId returns.
            if (memos.containsKey(caseNumber)) {
                Date latest = (Date) memos.get(caseNumber);
                e.setNew(CaseListOffline.CaseListFilter.isNewFromOther(owner, e, latest));
            } else {
                // Entries with no last-viewed date are compared against the sentinel date instead
                // of null, which keeps Date.after from receiving null.
                e.setNew(CaseListOffline.CaseListFilter.isNewFromOther(owner, e, Sentinels.NO_DATE));
            }
        }
        return Tasks.just(items);
    }
}
