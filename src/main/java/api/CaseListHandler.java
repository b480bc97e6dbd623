/*
 * Maps each row of a case list to a list entry that holds the row id and a meta object, and
 * returns the entries in the rows' order. The meta always carries the last-modified date. It
 * carries an owner only when the row has feed records, and then the owner is the creator of the
 * first feed record.
 */
package api;

import java.util.ArrayList;
import java.util.List;

import dto.CaseList;
import entities.CaseListMeta;
import functions.Transform;
import model.CaseListEntry;

// Case rows to list entries; the owner is whoever wrote the newest text post
public class CaseListHandler implements Transform {
    public CaseListHandler(Session session) {
    }

    @Override
    public Object apply(Object input) {
        List<CaseListEntry> entries = new ArrayList<>();
        for (CaseList.Record record : ((CaseList) input).records) {
            CaseListMeta meta = new CaseListMeta();
            meta.lastModified = record.LastModifiedDate;
            // When a row has no feed, or an empty one, ownerId is never assigned.
            if (record.Feeds != null && !record.Feeds.records.isEmpty()) {
                meta.ownerId = record.Feeds.records.get(0).CreatedById;
            }
            entries.add(new CaseListEntry(record.Id, meta));
        }
        return entries;
    }
}
