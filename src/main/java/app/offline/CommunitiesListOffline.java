/*
 * Fetches the list of communities. buildRequest requests the chatterUrl base itself and maps the
 * reply through CommunitiesHandler. runOnline reads the stored list with GetCommunities, and
 * runOnlineWith saves a given list with SaveCommunities, both on the UserSession's executor. The
 * remote hooks return empty tasks.
 */
package app.offline;

import api.CommunitiesHandler;
import api.Session;
import async.Task;
import async.Tasks;
import batch.Batch;
import db.Query;
import db.Update;
import events.EventStoreConfig;
import http.HttpRequest;
import net.RequestSpec;
import params.CallContext;
import payload.Payload;
import remote.OfflineSource;
import requests.CommunitiesList;
import store.Context;
import store.GetCommunities;
import store.SaveCommunities;
import store.UserSession;

import java.util.List;
import java.util.Objects;

public class CommunitiesListOffline extends OfflineCommand {
    public CommunitiesListOffline(CommunitiesList list, Context tag, OfflineSource source) {
        super(list, tag, source, 0);
    }

    @Override
    public Task runOnline(Context context, CallContext callContext) {
        UserSession session = (UserSession) context;
        // Throws NullPointerException if no session context is supplied; a non-UserSession context
        // throws ClassCastException on the cast above.
        Objects.requireNonNull(session);
        Query.Builder builder = new Query.Builder<>();
        GetCommunities operation = new GetCommunities();
        builder.operations.add(operation);
        return builder.run(session.executor);
    }

    @Override
    public Task runOnlineWith(Context context, CallContext callContext, Object prev) {
        // prev must be a List, which SaveCommunities stores as given.
        List items = (List) prev;
        UserSession session = (UserSession) context;
        Objects.requireNonNull(session);
        Update.Builder builder = new Update.Builder();
        SaveCommunities operation = new SaveCommunities(items);
        builder.operations.add(operation);
        return builder.run(session.executor);
    }

    @Override
    public Task buildRequest(OfflineSource source, CallContext context) {
        Session session = source.session;
        // The URL is chatterUrl() with no extra segments or parameters.
        HttpRequest request = session.requestBuilder().request(session.chatterUrl()).build();
        // The response is deserialized as dto.CommunitiesList before CommunitiesHandler maps it.
        RequestSpec spec = RequestSpec.of(session.config, new Payload(request), dto.CommunitiesList.class, session.serializer);
        Task exec = session.client.execute(spec);
        CommunitiesHandler handler = new CommunitiesHandler(session);
        return new Tasks.MapTask<>((Tasks) exec, handler);
    }

    @Override
    public Task runRemote(EventStoreConfig store, CallContext ctx) {
        return Tasks.empty();
    }

    @Override
    public Task runRemoteWith(EventStoreConfig store, CallContext ctx, Object prev) {
        return Tasks.empty();
    }

    @Override
    public Task runRemoteBatch(Batch batch, CallContext ctx) {
        return Tasks.empty();
    }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get Communities List, Offline";
    }
}
