/*
 * Turns each flavour keyword match in a text into a start, end and flavour group range, copied
 * into a new list on every call.
 */
package helpers;

import com.soltator.databasemanager.othermodels.FlavorGroup;

import java.util.ArrayList;
import java.util.List;

import content.FlavorKeywordMatcher;

// The flavour keywords found in a text, as styled ranges
public final class TextSpans {

    public static final class Span {
        public final int start;
        public final int end;
        public final FlavorGroup type;

        public Span(int start, int end, FlavorGroup type) {
            this.start = start;
            this.end = end;
            this.type = type;
        }
    }

    public static List<Span> find(String text) {
        FlavorKeywordMatcher matcher = FlavorKeywordMatcher.getInstance();
        List<Span> spans = new ArrayList<>();
        // match stores its results on the one shared matcher, and they are read right after, so
        // the lock keeps another thread from matching between the two steps and swapping the
        // results.
        synchronized (matcher) {
            matcher.match(text);
            for (FlavorKeywordMatcher.Match match : matcher.matches) {
                spans.add(new Span(match.start, match.end, match.group));
            }
        }
        // The list is empty when nothing matched.
        return spans;
    }
}
