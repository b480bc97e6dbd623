/*
 * Declares an empty class with no members in the text package.
 */
package app.text;

public class PatternMatch {
}
