/*
 * Fetches a case's record feed. buildRequest issues a request to
 * {communityId}/chatter/feeds/record/{recordId}/feed-elements?filterGroup=Small on the session
 * client and maps the reply through FeedHandler. runOnline reads the stored feed with a
 * GetCaseFeed query, and runOnlineWith saves a FeedInput with SaveCaseFeed. Both run on the
 * executor of the UserSession passed as context. The remote hooks return empty tasks.
 */
package app.offline;

import api.Session;
import async.Task;
import async.Tasks;
import batch.Batch;
import db.Query;
import db.Update;
import events.EventStoreConfig;
import feedapi.FeedHandler;
import http.HttpRequest;
import http.Request;
import model.FeedInput;
import net.RequestSpec;
import params.CallContext;
import payload.Payload;
import remote.OfflineSource;
import requests.CaseFeed;
import store.CaseOperations;
import store.Context;
import store.UserSession;

import java.util.Objects;

public class CaseFeedOffline extends OfflineCommand {
    public CaseFeedOffline(CaseFeed feed, Context tag, OfflineSource source) {
        // Keeps the tag as the inherited argument. Kind 0 marks the source as an OfflineSource.
        super(feed, tag, source, 0);
    }

    @Override
    public Task buildRequest(OfflineSource source, CallContext context) {
        CaseFeed feed = (CaseFeed) context;
        Session session = source.session;
        // Throws NullPointerException when the source has no session.
        Objects.requireNonNull(session);
        String communityId = feed.communityId;
        String recordId = feed.recordId;
        Request url = session.chatterUrl()
            .newBuilder()
            .addPathSegment(communityId)
            .addPathSegment("chatter")
            .addPathSegment("feeds")
            .addPathSegment("record")
            .addPathSegment(recordId)
            .addPathSegment("feed-elements")
            .build();
        // Adds the query parameter in a second builder pass, giving for example
        // .../record/{recordId}/feed-elements?filterGroup=Small.
        Request req = url
            .newBuilder()
            .addQuery("filterGroup", "Small")
            .build();
        HttpRequest request = session.requestBuilder().request(req).build();
        // The response is deserialized as dto.CaseFeed before FeedHandler maps it.
        RequestSpec spec = RequestSpec.of(session.config, new Payload(request), dto.CaseFeed.class, session.serializer);
        Task exec = session.client.execute(spec);
        FeedHandler handler = new FeedHandler(session);
        return new Tasks.MapTask<>((Tasks) exec, handler);
    }

    @Override
    public Task runOnline(Context context, CallContext callContext) {
        CaseFeed input = (CaseFeed) callContext;
        // The context must be a UserSession and non-null, or this throws ClassCastException or
        // NullPointerException.
        UserSession session = (UserSession) context;
        Objects.requireNonNull(session);
        Query.Builder builder = new Query.Builder<>();
        CaseOperations.GetCaseFeed operation = new CaseOperations.GetCaseFeed(input);
        builder.operations.add(operation);
        return builder.run(session.executor);
    }

    @Override
    public Task runOnlineWith(Context context, CallContext callContext, Object prev) {
        CaseFeed feed = (CaseFeed) callContext;
        // prev must be a FeedInput. It is saved against the feed request by SaveCaseFeed.
        FeedInput input = (FeedInput) prev;
        UserSession session = (UserSession) context;
        Objects.requireNonNull(session);
        Update.Builder builder = new Update.Builder();
        CaseOperations.SaveCaseFeed operation = new CaseOperations.SaveCaseFeed(feed, input);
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
        return "Cannot Get Case Feed, Offline";
    }
}
