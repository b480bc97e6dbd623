/*
 * Keeps the support-case store in one process-wide concurrent map. Each Operation subclass fixes a
 * key and, when called, either reads that key or writes its value. Details, feeds and lists use
 * prefixed keys, while follow and viewed states sit in nested maps that map() creates on first
 * use.
 */
package store;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import model.CommentInput;
import model.FeedInput;
import requests.CaseDetail;
import requests.CaseFeed;

// Reads and saves of the local support-case store; each runs when called
public class CaseOperations {

    /**
     * Static, so every operation in the process shares the same in-memory entries.
     */
    static final Map<String, Object> STORE = new ConcurrentHashMap<>();

    // Saves value under key, or reads key when value is null
    public static class Operation implements Callable<Object> {
        final String key;
        final Object value;

        Operation(String key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public Object call() {
            // A null value marks a read, so a null is never put, which ConcurrentHashMap would
            // reject; reading an unknown key returns null.
            if (value == null) {
                return STORE.get(key);
            }
            STORE.put(key, value);
            return value;
        }
    }

    public static class GetCaseDetail extends Operation {
        public GetCaseDetail(CaseDetail request) {
            // The prefix keeps kinds apart: case id 42 gives the key detail/42, while a feed for
            // record 42 uses feed/42.
            super("detail/" + request.caseId, null);
        }
    }

    public static class SaveCaseDetail extends Operation {
        public SaveCaseDetail(CaseDetail request, CommentInput input) {
            super("detail/" + request.caseId, input);
        }
    }

    public static class GetCaseFeed extends Operation {
        public GetCaseFeed(CaseFeed request) {
            super("feed/" + request.recordId, null);
        }
    }

    public static class SaveCaseFeed extends Operation {
        public SaveCaseFeed(CaseFeed request, FeedInput input) {
            super("feed/" + request.recordId, input);
        }
    }

    public static class GetCaseList extends Operation {
        public GetCaseList() {
            super("cases", null);
        }
    }

    public static class SaveCaseList extends Operation {
        public SaveCaseList(List cases) {
            super("cases", cases);
        }
    }

    // Case id to Boolean
    public static class GetFollowStates extends Operation {
        public GetFollowStates() {
            super("follow", null);
        }

        @Override
        public Object call() {
            // Returns a HashMap copy, so the caller's changes do not reach the store; with nothing
            // stored yet it is empty.
            return new HashMap<>(map(key));
        }
    }

    // Case id to the Date it was last viewed
    public static class GetLastViewedDates extends Operation {
        public GetLastViewedDates() {
            super("viewed", null);
        }

        @Override
        public Object call() {
            return new HashMap<>(map(key));
        }
    }

    public static class SetFollow extends Operation {
        final String caseId;
        final boolean following;

        public SetFollow(String caseId, boolean following) {
            // The null value is not used, because call is overridden to update the nested map
            // instead.
            super("follow", null);
            this.caseId = caseId;
            this.following = following;
        }

        @Override
        public Object call() {
            map(key).put(caseId, following);
            return following;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String key) {
        // computeIfAbsent creates the nested map atomically, so concurrent first calls share one
        // map; the cast expects only maps under these keys.
        return (Map<String, Object>) STORE.computeIfAbsent(key, k -> new ConcurrentHashMap<>());
    }
}
