/*
 * Loads layout data for a case record. buildRequest appends the request's path to the recordUrl
 * base, sends it with a force_caching header and maps the reply through LayoutHandler. runOnline
 * reads the stored layout with LayoutOperations.GetLayout, and runOnlineWith saves a LayoutData
 * with SaveLayout, both on the UserSession's executor. The three remote hooks return null rather
 * than a Task.
 */
package app.offline;

import api.LayoutHandler;
import api.Session;
import async.Task;
import async.Tasks;
import batch.Batch;
import db.Query;
import db.Update;
import events.EventStoreConfig;
import http.HttpRequest;
import http.Request;
import model.LayoutData;
import net.RequestSpec;
import params.CallContext;
import payload.Payload;
import remote.OfflineSource;
import requests.CaseLayout;
import store.Context;
import store.LayoutOperations;
import store.UserSession;

import java.util.Objects;

public class CaseLayoutOffline extends OfflineCommand {
    public CaseLayoutOffline(CaseLayout request, Context tag, OfflineSource source) {
        super(request, tag, source, 0);
    }

    @Override
    public Task buildRequest(OfflineSource source, CallContext context) {
        CaseLayout request = (CaseLayout) context;
        Session session = source.session;
        // request.path is passed whole to addPathSegments rather than as one segment.
        Request url = session.recordUrl()
            .newBuilder()
            .addPathSegments(request.path)
            .build();
        // Sends force_caching=true as a request header along with the layout request.
        HttpRequest req = session.requestBuilder()
            .request(url)
            .header("force_caching", "true")
            .build();
        // The response is deserialized as dto.CaseLayout.
        RequestSpec spec = RequestSpec.of(session.config, new Payload(req), dto.CaseLayout.class, session.serializer);
        Task task = session.client.execute(spec);
        LayoutHandler handler = new LayoutHandler(session);
        return new Tasks.MapTask<>((Tasks) task, handler);
    }

    @Override
    public Task runOnline(Context context, CallContext callContext) {
        // The context must be a non-null UserSession; the query is built from the CaseLayout
        // request.
        CaseLayout request = (CaseLayout) callContext;
        UserSession session = (UserSession) context;
        Objects.requireNonNull(session);
        Query.Builder builder = new Query.Builder<>();
        LayoutOperations.GetLayout operation = new LayoutOperations.GetLayout(request);
        builder.operations.add(operation);
        return builder.run(session.executor);
    }

    @Override
    public Task runOnlineWith(Context context, CallContext callContext, Object prev) {
        CaseLayout request = (CaseLayout) callContext;
        // prev is cast to LayoutData and stored alongside the request.
        LayoutData layout = (LayoutData) prev;
        UserSession session = (UserSession) context;
        Objects.requireNonNull(session);
        Update.Builder builder = new Update.Builder();
        LayoutOperations.SaveLayout operation = new LayoutOperations.SaveLayout(request, layout);
        builder.operations.add(operation);
        return builder.run(session.executor);
    }

    @Override
    public Task runRemote(EventStoreConfig store, CallContext ctx) {
        // Returns null, not Tasks.empty(), for each remote hook of this command.
        return null;
    }

    @Override
    public Task runRemoteWith(EventStoreConfig store, CallContext ctx, Object prev) {
        return null;
    }

    @Override
    public Task runRemoteBatch(Batch batch, CallContext ctx) {
        return null;
    }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get Case Layout Data, Offline";
    }
}
