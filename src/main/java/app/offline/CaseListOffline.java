/*
 * Builds the case list and marks each entry. The stored path (runOnline, a GetCaseList query) and
 * the network path (buildRequest, a query string mapped by CaseListHandler) feed the same chain.
 * First CaseListFilter loads last-viewed dates and FeedReadUpdater sets each entry's new flag.
 * Then CaseListPostFetcher loads follow states and FeedFollowUpdater adjusts the following flags.
 * Both stages read the Context held as argument, and each returns an empty task when that argument
 * is null. runOnlineWith saves a list with SaveCaseList.
 */
package app.offline;

import api.CaseListHandler;
import api.Session;
import async.Task;
import async.Tasks;
import batch.Batch;
import db.Query;
import db.Update;
import entities.CaseListMeta;
import events.EventStoreConfig;
import functions.Transform;
import http.HttpRequest;
import http.Request;
import model.CaseListEntry;
import model.EntryMeta;
import net.RequestSpec;
import net.UserIdProvider;
import params.CallContext;
import payload.Payload;
import remote.OfflineSource;
import requests.CaseList;
import store.CaseOperations;
import store.Context;
import store.UserSession;

import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CaseListOffline extends OfflineCommand {
    /**
     * Supplies the current user's id, which isNewFromOther compares with each entry's owner.
     */
    public final UserIdProvider userIdProvider;

    public CaseListOffline(CaseList list, Context tag, OfflineSource source, UserIdProvider userId) {
        super(list, tag, source, 0);
        userIdProvider = userId;
    }

    @Override
    public Task runOnline(Context context, CallContext callContext) {
        CaseList input = (CaseList) callContext;
        UserSession session = (UserSession) context;
        Objects.requireNonNull(session);
        Query.Builder builder = new Query.Builder<>();
        CaseOperations.GetCaseList operation = new CaseOperations.GetCaseList();
        builder.operations.add(operation);
        // The query result flows through the filter and then the fetcher. Each FlatMapTask applies
        // its transform to the previous result and continues with the task that transform returns.
        Task exec = builder.run(session.executor);
        CaseListFilter filter = new CaseListFilter();
        Tasks.FlatMapTask filtered = new Tasks.FlatMapTask<>((Tasks) exec, filter);
        CaseListPostFetcher fetcher = new CaseListPostFetcher();
        return new Tasks.FlatMapTask<>(filtered, fetcher);
    }

    @Override
    public Task buildRequest(OfflineSource source, CallContext context) {
        CaseList input = (CaseList) context;
        Session session = source.session;
        Request url = session.queryUrl()
            .newBuilder()
            .addPathSegment("query")
            .build();
        // The q parameter selects id, number, subject and dates, plus the single newest TextPost
        // feed item (ordered by LastModifiedDate descending, limit 1). input.whereClause is
        // inserted verbatim after "from Case ", e.g. "where Status='New'" gives "... from Case
        // where Status='New'".
        Request req = url
            .newBuilder()
            .addQuery("q", String.format("Select Case.Id, Case.CaseNumber, Case.Subject, Case.LastModifiedDate, Case.CreatedDate, (Select CaseFeed.Body, CaseFeed.CreatedById, CaseFeed.LastModifiedDate, CaseFeed.IsRichText from Case.Feeds where Type='TextPost' Order By CaseFeed.LastModifiedDate DESC limit 1) from Case %s", input.whereClause))
            .build();

        HttpRequest request = session.requestBuilder().request(req).build();
        RequestSpec spec = RequestSpec.of(session.config, new Payload(request), dto.CaseList.class, session.serializer);
        Task task = session.client.execute(spec);
        CaseListHandler handler = new CaseListHandler(session);
        // After CaseListHandler maps the response, the list goes through the same
        // filter-then-fetcher chain as runOnline.
        Tasks.MapTask mapped = new Tasks.MapTask<>((Tasks) task, handler);
        CaseListFilter filter = new CaseListFilter();
        Tasks.FlatMapTask filtered = new Tasks.FlatMapTask<>(mapped, filter);
        CaseListPostFetcher fetcher = new CaseListPostFetcher();
        return new Tasks.FlatMapTask<>(filtered, fetcher);
    }

    @Override
    public Task runOnlineWith(Context context, CallContext callContext, Object prev) {
        CaseList input =(CaseList) callContext;
        // prev must be a List; it is passed unchanged to SaveCaseList.
        List list = (List) prev;
        UserSession session = (UserSession) context;
        Objects.requireNonNull(session);
        Update.Builder builder = new Update.Builder();
        CaseOperations.SaveCaseList operation = new CaseOperations.SaveCaseList(list);
        builder.operations.add(operation);
        return builder.run(session.executor);
    }

    @Override
    public Task runRemote(EventStoreConfig store, CallContext ctx) {
        return Tasks.empty();
    }

    @Override
    public Task runRemoteBatch(Batch batch, CallContext ctx) {
        return Tasks.empty();
    }

    @Override
    public Task runRemoteWith(EventStoreConfig store, CallContext ctx, Object prev) {
        return Tasks.empty();
    }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get Case List, Offline";
    }

    /**
     * Second stage of the chain: loads follow states for the list produced by CaseListFilter.
     */
    public class CaseListPostFetcher implements Transform {
        public CaseListPostFetcher() {

        }

        @Override
        public Object apply(Object input) {
            List items = (List) input;
            Context context = (Context) CaseListOffline.this.argument;
            // Without a store context, the follow lookup is skipped and an empty task is returned
            // in place of the list.
            if (context == null) {
                return Tasks.empty();
            }
            UserSession session = (UserSession) context;
            Query.Builder builder = new Query.Builder<>();
            CaseOperations.GetFollowStates operation = new CaseOperations.GetFollowStates();
            builder.operations.add(operation);
            Task exec = builder.run(session.executor);
            // The updater receives this fetcher so it can reach the outer command's argument
            // through outer().
            FeedFollowUpdater updater = new FeedFollowUpdater(this, items);
            return new Tasks.FlatMapTask<>((Tasks) exec, updater);
        }

        /**
         * Package-private so FeedFollowUpdater can reach the enclosing command.
         */
        CaseListOffline outer() {
            return CaseListOffline.this;
        }
    }

    /**
     * First stage of the chain: loads last-viewed dates and hands them with the list to
     * FeedReadUpdater.
     */
    public class CaseListFilter implements Transform {

        public CaseListFilter() {

        }

        // True when the entry changed after the given date and was last touched by another user
        public static boolean isNewFromOther(CaseListFilter filter, CaseListEntry entry, Date latest) {
            // Trace: meta null gives false; lastModified null or not after latest gives false;
            // ownerId null or empty gives false. Otherwise the result is true only when the
            // current user id differs from the owner. E.g. modified 10:05, latest 10:00, owner
            // "A", user "B" gives true.
            Objects.requireNonNull(filter);
            EntryMeta meta = entry.meta();
            if (meta != null) {
                CaseListMeta caseMeta = (CaseListMeta) meta;
                Date lastModified = caseMeta.lastModified;
                // latest must not be null, since Date.after throws NullPointerException on null.
                // FeedReadUpdater passes Sentinels.NO_DATE when an entry has no stored date.
                if (lastModified != null && lastModified.after(latest)) {
                    String ownerId = caseMeta.ownerId;
                    if (ownerId != null && !ownerId.isEmpty()) {
                        String userId = filter.outer().userIdProvider.get();
                        return !userId.equals(ownerId);
                    }
                }
            }
            return false;
        }

        @Override
        public Object apply(Object input) {
            List items = (List) input;
            Context context = (Context) CaseListOffline.this.argument;
            if (context == null) {
                return Tasks.empty();
            }
            UserSession session = (UserSession) context;
            Query.Builder builder = new Query.Builder<>();
            // The result is a map from entry id to last-viewed Date, which FeedReadUpdater
            // expects.
            CaseOperations.GetLastViewedDates operation = new CaseOperations.GetLastViewedDates();
            builder.operations.add(operation);
            Task exec = builder.run(session.executor);
            FeedReadUpdater updater = new FeedReadUpdater(this, items);
            return new Tasks.FlatMapTask<>((Tasks) exec, updater);
        }

        /**
         * Used only by isNewFromOther to reach userIdProvider.
         */
        private CaseListOffline outer() {
            return CaseListOffline.this;
        }
    }
}
