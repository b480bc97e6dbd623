/*
 * Tests of the offline case commands against a local CaseServer, with Ann as the user. createCase,
 * comment and listed each build a request object and run the matching command, waiting on the
 * future that buildRequest returns. listed passes the request it built to runOnlineWith, then
 * runOnline returns the entries, and the entry with the given id is picked out. store runs its
 * work with Runnable::run, so that work happens on the calling thread.
 */
package app.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import api.Session;
import model.CaseListEntry;
import model.FeedInput;
import net.UserIdProvider;
import remote.OfflineSource;
import requests.CaseFeed;
import requests.CaseList;
import requests.CommentPost;
import requests.CreateCase;
import store.CaseOperations;
import store.UserSession;
import support.CaseServer;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaseOfflineCommandsTest {
    private static final String COMMUNITY = "0DB000000000001";
    private final CaseServer server = new CaseServer();
    private final Session ann = new Session(server.url(), "005Ann");
    private final UserSession store = new UserSession(Runnable::run);

    /**
     * The explicit constructor declares Exception so that the field initializers are allowed to
     * throw checked exceptions.
     */
    public CaseOfflineCommandsTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
    }

    private String createCase(String subject) throws Exception {
        CreateCase create = new CreateCase();
        create.path = "Case";
        create.fields = Collections.singletonMap("Subject", subject);
        // The future's value is the new case id.
        return (String) new CreateCaseOffline(create, new OfflineSource(ann)).buildRequest(new OfflineSource(ann), create).get();
    }

    private void comment(Session author, String caseId, String text) throws Exception {
        CommentPost post = new CommentPost();
        post.communityId = COMMUNITY;
        post.subjectId = caseId;
        post.text = text;
        // The author is a parameter so that a comment can be posted as a user other than Ann.
        new CaseDetailOffline(post, new OfflineSource(author)).buildRequest(new OfflineSource(author), post).get();
    }

    private CaseListEntry listed(String caseId) throws Exception {
        CaseList list = new CaseList();
        // An empty where clause applies no filter to the case list.
        list.whereClause = "";
        OfflineSource source = new OfflineSource(ann);
        CaseListOffline command = new CaseListOffline(list, store, source, new UserIdProvider(ann));
        command.runOnlineWith(store, list, command.buildRequest(source, list).get()).get();
        // listed returns null when no entry has the given id.
        for (Object entry : (List) command.runOnline(store, list).get()) {
            if (((CaseListEntry) entry).getId().equals(caseId)) return (CaseListEntry) entry;
        }
        return null;
    }

    @Test
    public void savedCaseIsListedAndCommentIsReadBack() throws Exception {
        String id = createCase("Corked bottle");
        assertEquals(id, listed(id).getId());

        comment(ann, id, "Still waiting");
        CaseFeed feed = new CaseFeed();
        feed.communityId = COMMUNITY;
        feed.recordId = id;
        OfflineSource source = new OfflineSource(ann);
        FeedInput read = (FeedInput) new CaseFeedOffline(feed, store, source).buildRequest(source, feed).get();
        assertEquals("Still waiting", read.posts.get(0).text);
        assertEquals("005Ann", read.posts.get(0).authorId);
    }

    @Test
    public void caseIsNewOnlyWhenAnotherUserPostedAndStoredFollowApplies() throws Exception {
        String id = createCase("Late delivery");
        comment(ann, id, "Any news?");
        // A comment from Ann alone leaves the case not new; a comment from the agent makes it new.
        assertFalse(listed(id).isNew);
        comment(new Session(server.url(), "005Agent"), id, "Shipped today");
        assertTrue(listed(id).isNew);

        // After the stored follow is set, the next listing shows the case as followed.
        new CaseOperations.SetFollow(id, true).call();
        assertTrue(listed(id).isFollowing());
    }

    @Test
    public void listWithoutStoreContextIsEmpty() throws Exception {
        createCase("Broken cork");
        CaseList list = new CaseList();
        list.whereClause = "";
        OfflineSource source = new OfflineSource(ann);
        // With a null store, buildRequest completes with null instead of a list.
        assertNull(new CaseListOffline(list, null, source, new UserIdProvider(ann)).buildRequest(source, list).get());
    }
}
