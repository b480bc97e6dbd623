/*
 * One shared matcher scans a text for every keyword of every flavour group. It publishes its
 * results only after the whole scan, by assigning a new list and count. The match method is
 * synchronized, so two scans never mix their counts or hits.
 */
package content;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import flavors.FlavorGroupMap;

/**
 * Finds the known flavour keywords in a review text. flavorGroups holds the keywords of each flavour
 * group; match records every whole-word, case-blind occurrence in matches.
 */
public final class FlavorKeywordMatcher {
    public static final FlavorKeywordMatcher INSTANCE = new FlavorKeywordMatcher();
    public final FlavorGroupMap flavorGroups = new FlavorGroupMap();
    /**
     * Replaced rather than cleared by each match call. Start and end are offsets into the
     * lowercased text, with end exclusive.
     */
    public List<Match> matches = new ArrayList<>();
    /**
     * Number of keywords checked in the last scan, counting every keyword of every group whether
     * it was found or not.
     */
    public int keywordCount;

    public static final class Match {
        public final int start;
        public final int end;
        public final FlavorGroup group;

        public Match(int start, int end, FlavorGroup group) {
            this.start = start;
            this.end = end;
            this.group = group;
        }
    }

    public static FlavorKeywordMatcher getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized void match(String text) {
        List<Match> found = new ArrayList<>();
        // Lowercasing both the text and each keyword with Locale.ROOT makes the search case-blind
        // the same way under any device locale.
        String lower = text.toLowerCase(Locale.ROOT);
        int count = 0;
        for (Map.Entry<FlavorGroup, List<FlavorKeyword>> group : ((Map<FlavorGroup, List<FlavorKeyword>>) flavorGroups).entrySet()) {
            for (FlavorKeyword keyword : group.getValue()) {
                count++;
                String word = keyword.name.toLowerCase(Locale.ROOT);
                // Each later search starts one character past the previous hit, so overlapping
                // occurrences are found. An empty keyword is skipped by the isEmpty check.
                for (int at = lower.indexOf(word); at >= 0 && !word.isEmpty(); at = lower.indexOf(word, at + 1)) {
                    int end = at + word.length();
                    // A hit counts only when no letter sits right before or after it. In "oak,
                    // oaky", the keyword "oak" matches at 0 but not at 5, because 'y' follows it
                    // there.
                    if ((at == 0 || !Character.isLetter(lower.charAt(at - 1))) && (end == lower.length() || !Character.isLetter(lower.charAt(end)))) {
                        found.add(new Match(at, end, group.getKey()));
                    }
                }
            }
        }
        // The count and the list are assigned only once the whole scan has finished.
        keywordCount = count;
        matches = found;
    }
}
