/*
 * Starts a builder holding first followed by second, for further appends.
 */
package text;

public class StringBuilderHelper {

    public static StringBuilder start(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
