/*
 * Loads the default field values for a named quick action. buildRequest requests
 * quickActions/{actionName}/defaultValues under the queryUrl base and maps the reply through
 * DefaultValuesHandler. runOnline reads stored defaults with GetDefaultValues, and runOnlineWith
 * saves a DefaultValuesData with SaveDefaultValues. Both cast the context to UserSession and
 * reject null. The remote hooks return empty tasks.
 */
package app.offline;

import api.Session;
import async.Task;
import async.Tasks;
import batch.Batch;
import config.DefaultValuesHandler;
import db.Query;
import db.Update;
import events.EventStoreConfig;
import http.HttpRequest;
import http.Request;
import model.DefaultValuesData;
import net.RequestSpec;
import params.CallContext;
import payload.Payload;
import remote.OfflineSource;
import requests.DefaultValues;
import store.Context;
import store.LayoutOperations;
import store.UserSession;

import java.util.Objects;

public class DefaultValuesOffline extends OfflineCommand {
    public DefaultValuesOffline(DefaultValues request, Context tag, OfflineSource source) {
        super(request, tag, source, 0);
    }

    @Override
    public Task runOnline(Context context, CallContext callContext) {
        DefaultValues input = (DefaultValues) callContext;
        UserSession session = (UserSession) context;
        Objects.requireNonNull(session);
        Query.Builder builder = new Query.Builder<>();
        // The lookup is keyed by the DefaultValues request.
        LayoutOperations.GetDefaultValues operation = new LayoutOperations.GetDefaultValues(input);
        builder.operations.add(operation);
        return builder.run(session.executor);
    }

    @Override
    public Task runOnlineWith(Context context, CallContext callContext, Object prev) {
        DefaultValues input =(DefaultValues) callContext;
        // prev must be a DefaultValuesData, stored together with the request.
        DefaultValuesData defaults = (DefaultValuesData) prev;
        UserSession session = (UserSession) context;
        Objects.requireNonNull(session);
        Update.Builder builder = new Update.Builder();
        LayoutOperations.SaveDefaultValues operation = new LayoutOperations.SaveDefaultValues(input, defaults);
        builder.operations.add(operation);
        return builder.run(session.executor);
    }

    @Override
    public Task buildRequest(OfflineSource source, CallContext context) {
        DefaultValues request = (DefaultValues) context;
        Session session = source.session;
        // Throws NullPointerException when the source has no session.
        Objects.requireNonNull(session);
        String actionName = request.actionName;
        // For actionName "NewCase" the path ends in quickActions/NewCase/defaultValues.
        Request url = session.queryUrl()
            .newBuilder()
            .addPathSegment("quickActions")
            .addPathSegment(actionName)
            .addPathSegment("defaultValues")
            .build();
        // Rebuilding with no changes yields an equivalent URL.
        Request req = url.newBuilder().build();
        HttpRequest r = session.requestBuilder().request(req).build();
        // The response is deserialized as dto.DefaultValues before DefaultValuesHandler maps it.
        RequestSpec spec = RequestSpec.of(session.config, new Payload(r), dto.DefaultValues.class, session.serializer);
        Task exec = session.client.execute(spec);
        DefaultValuesHandler handler = new DefaultValuesHandler(session);
        return new Tasks.MapTask<>((Tasks) exec, handler);
    }

    /**
     * No event-store work for this command.
     */
    @Override
    public Task runRemote(EventStoreConfig store, CallContext ctx) { return Tasks.empty(); }
    @Override
    public Task runRemoteBatch(Batch batch, CallContext ctx) { return Tasks.empty(); }
    @Override
    public Task runRemoteWith(EventStoreConfig store, CallContext ctx, Object prev) { return Tasks.empty(); }

    @Override
    public String getOfflineMessage() {
        return "Cannot Get Default Values, Offline";
    }
}
