/*
 * Implements two operations in one class, chosen by constructor: fetching a case's detail, or
 * posting a comment to a case feed. buildRequest builds the HTTP call for the chosen mode, runs it
 * on the session client and wraps the result in a MapTask with a response handler. In detail mode,
 * runOnline reads the detail through a Query and runOnlineWith saves a CommentInput with it
 * through an Update. In comment mode both return empty tasks. The three remote hooks return empty
 * tasks in both modes, and getOfflineMessage picks its text by mode.
 */
package app.offline;

import api.CaseDetailHandler;
import api.Session;
import async.Task;
import async.Tasks;
import batch.Batch;
import chatter.ChatterPostHandler;
import db.Query;
import db.Update;
import events.EventStoreConfig;
import http.Content;
import http.HttpRequest;
import http.Request;
import model.CommentInput;
import net.RequestSpec;
import params.CallContext;
import payload.Payload;
import remote.OfflineSource;
import requests.CaseDetail;
import requests.CommentPost;
import store.CaseOperations;
import store.Context;
import store.UserSession;
import util.Checks;

import java.util.Objects;

public class CaseDetailOffline extends OfflineCommand {
    /**
     * Set once by the constructor: MODE_DETAIL (0) for a CaseDetail, MODE_POST_COMMENT (1) for a
     * CommentPost. Every switch below sends any value other than MODE_DETAIL down the comment
     * path.
     */
    public final int mode;

    /**
     * The Context tag becomes the inherited argument, and kind 0 makes getSource return the
     * OfflineSource.
     */
    public CaseDetailOffline(CaseDetail request, Context tag, OfflineSource source) {
        super(request, tag, source, 0);
        mode = MODE_DETAIL;
    }

    /**
     * Passes a null tag, so no store context is kept for a comment post.
     */
    public CaseDetailOffline(CommentPost post, OfflineSource source) {
        super(post, null, source, 0);
        mode = MODE_POST_COMMENT;
    }

    @Override
    public Task buildRequest(OfflineSource source, CallContext context) {
        switch (mode) {
            case MODE_DETAIL:
                // The CallContext is cast to the request type for this mode, so passing the other
                // request type throws ClassCastException.
                CaseDetail request = (CaseDetail) context;
                Session session = source.session;
                // Appends the case id as a single path segment to the caseUrl base.
                Request url = session.caseUrl()
                    .newBuilder()
                    .addPathSegment(request.caseId)
                    .build();
                HttpRequest req = session.requestBuilder()
                    .request(url)
                    .build();
                // The response is deserialized as dto.CaseDetail, and the MapTask then passes it
                // through CaseDetailHandler.
                RequestSpec spec = RequestSpec.of(session.config, new Payload(req), dto.CaseDetail.class, session.serializer);
                Task exec = session.client.execute(spec);
                CaseDetailHandler handler = new CaseDetailHandler(session);
                return new Tasks.MapTask<>((Tasks) exec, handler);
            default:
                CommentPost comment = (CommentPost) context;
                Session session2 = source.session;
                // Throws NullPointerException here when the source carries no session.
                Objects.requireNonNull(session2);
                String communityId = comment.communityId;
                // The comment travels in query parameters rather than the body: path
                // {communityId}/chatter/feed-elements, with subjectId, text,
                // feedElementType=feeditem and visibility=allusers.
                Request url2 = session2.chatterUrl()
                    .newBuilder()
                    .addPathSegment(communityId)
                    .addPathSegment("chatter")
                    .addPathSegment("feed-elements")
                    .addQuery("feedElementType", "feeditem")
                    .addQuery("subjectId", comment.subjectId)
                    .addQuery("text", comment.text)
                    .addQuery("visibility", "allusers")
                    .build();
                // empty request body
                byte[] bytes = new byte[0];
                // The request still carries a body object, but it is zero bytes long; with offset,
                // count and size all 0, the range check passes.
                long length = 0;
                Checks.checkOffsetAndCount(length, length, length);
                Content content = new Content(bytes, null, 0, 0);
                HttpRequest req2 = session2.requestBuilder()
                    .request(url2)
                    .body(content)
                    .header("X-Chatter-Entity-Encoding", "false")
                    .build();
                // The response is deserialized as dto.CaseComment and mapped through
                // ChatterPostHandler.
                RequestSpec spec2 = RequestSpec.of(session2.config, new Payload(req2), dto.CaseComment.class, session2.serializer);
                Task exec2 = session2.client.execute(spec2);
                ChatterPostHandler postHandler = new ChatterPostHandler(session2);
                return new Tasks.MapTask<>((Tasks) exec2, postHandler);
        }
    }

    @Override
    public Task runOnline(Context context, CallContext callContext) {
        switch (mode) {
            case MODE_DETAIL:
                // The context must be a non-null UserSession: a wrong type throws
                // ClassCastException and null throws NullPointerException. The single
                // GetCaseDetail operation runs on the session's executor.
                CaseDetail input = (CaseDetail) callContext;
                UserSession session = (UserSession) context;
                Objects.requireNonNull(session);
                Query.Builder builder = new Query.Builder<>();
                CaseOperations.GetCaseDetail operation = new CaseOperations.GetCaseDetail(input);
                builder.operations.add(operation);
                return builder.run(session.executor);
            default:
                // Comment mode has no stored data to read.
                return Tasks.empty();
        }
    }

    @Override
    public Task runOnlineWith(Context context, CallContext callContext, Object prev) {
        switch (mode) {
            case MODE_DETAIL:
                CaseDetail detail = (CaseDetail) callContext;
                // prev is the value handed in from an earlier step, cast to CommentInput and saved
                // together with the request by SaveCaseDetail.
                CommentInput input = (CommentInput) prev;
                UserSession session = (UserSession) context;
                Objects.requireNonNull(session);
                Update.Builder builder = new Update.Builder();
                CaseOperations.SaveCaseDetail operation = new CaseOperations.SaveCaseDetail(detail, input);
                builder.operations.add(operation);
                return builder.run(session.executor);
            default:
                return Tasks.empty();
        }
    }

    /**
     * This command does no event-store work, so all three remote hooks return empty tasks.
     */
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
        // Returns the text for whichever operation this instance was built for.
        switch (mode) {
            case MODE_DETAIL:
                return "Cannot Get Case Detail, Offline";
            default:
                return "Cannot Post Case Comment, Offline";
        }
    }

    /**
     * These constants are the only values the constructors assign to mode.
     */
    private static final int MODE_DETAIL = 0;
    private static final int MODE_POST_COMMENT = 1;
}
