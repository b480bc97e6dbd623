/*
 * Merges a map of stored follow states (entry id to Boolean) into the case list entries, changing
 * them in place and returning the same list. Entries whose id is absent from the map are left
 * untouched.
 */
package app.offline;

import async.Tasks;
import db.Update;
import feed.Feeds;
import functions.Transform;
import model.CaseListEntry;
import store.CaseOperations;
import store.Context;
import store.UserSession;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FeedFollowUpdater implements Transform {
    public final CaseListOffline.CaseListPostFetcher owner;
    /**
     * The entry list from the previous stage; its entries are changed in place.
     */
    public final List items;

    public FeedFollowUpdater(CaseListOffline.CaseListPostFetcher caseListPostFetcher, List items) {
        this.owner = caseListPostFetcher;
        this.items = items;
    }

    @Override
    public Object apply(Object input) {
        // Keys are entry ids; values are Boolean follow states.
        Map memos = (Map)input;
        Iterator it = items.iterator();
        CaseListEntry entry;

        while(true) {
            while(it.hasNext()) {
                entry = (CaseListEntry)it.next();
                String caseId = entry.getId();
                if (memos.containsKey(caseId)) {
                    // A key mapped to null throws NullPointerException when unboxed below.
                    Boolean following = (Boolean)memos.get(caseId);
                    if (following) {
                        // When the stored state is true and the entry already follows, and
                        // Feeds.canFollow allows the id, a SetFollow(id, false) update is issued
                        // and the entry's flag is left as is. When the entry does not follow yet,
                        // it is marked as following.
                        if (entry.isFollowing()) {
                            if (Feeds.canFollow(entry.getId())) {
                                Context context = (Context)owner.outer().argument;
                                String entryId = entry.getId();
                                UserSession session = (UserSession) context;
                                Objects.requireNonNull(session);
                                Update.Builder builder = new Update.Builder();
                                CaseOperations.SetFollow operation = new CaseOperations.SetFollow(entryId, false);
                                builder.operations.add(operation);
                                // The update task is started but neither awaited nor chained into
                                // the returned task.
                                builder.run(session.executor);
                            }
                        } else {
                            entry.setFollowing(true);
                        }
                    } else {
                        // A stored false always clears the entry's following flag.
                        entry.setFollowing(false);
                    }
                }
            }
            // The outer loop runs once: it returns as soon as the iterator is exhausted.
            return Tasks.just(items);
        }
    }
}
