/*
 * Creates a case over the network. buildRequest serializes input.fields to JSON, attaches it as
 * the body of a request to recordUrl plus input.path, and maps the dto.CreatedCase reply through
 * ResponseMapper. runOnline and runOnlineWith are not overridden, so the inherited versions return
 * empty tasks; the remote hooks return empty tasks as well.
 */
package app.offline;

import api.Session;
import async.Task;
import async.Tasks;
import batch.Batch;
import constants.MediaTypes;
import events.EventStoreConfig;
import http.HttpRequest;
import http.Request;
import http.RequestBody;
import mapping.ResponseMapper;
import net.RequestSpec;
import params.CallContext;
import payload.Payload;
import remote.OfflineSource;
import requests.CreateCase;

public class CreateCaseOffline extends OfflineCommand {
    public CreateCaseOffline(CreateCase cmd, OfflineSource source) {
        // A null tag means no store context is attached.
        super(cmd, null, source, 0);
    }

    @Override
    public Task buildRequest(OfflineSource source, CallContext callContext) {
        CreateCase input = (CreateCase) callContext;
        Session session = source.session;
        Request url = session.recordUrl().newBuilder().addPathSegments(input.path).build();
        // The body is the session serializer's JSON for input.fields, labelled with the JSON media
        // type.
        RequestBody body = RequestBody.create(MediaTypes.JSON, session.serializer.toJson(input.fields));
        HttpRequest req = session.requestBuilder()
            .request(url)
            .body(body)
            .build();
        // The response is deserialized as dto.CreatedCase.
        RequestSpec spec = RequestSpec.of(session.config, new Payload(req), dto.CreatedCase.class, session.serializer);
        Task task = session.client.execute(spec);
        ResponseMapper mapper = new ResponseMapper(session);
        return new Tasks.MapTask<>((Tasks) task, mapper);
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
        return "Cannot Create Case, Offline";
    }
}
