/*
 * A single-method callback that receives a text together with a PatternMatch.
 */
package app.matching;

import app.text.PatternMatch;

public interface PatternConsumer {
    void accept(String text, PatternMatch match);
}
