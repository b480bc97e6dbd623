/*
 * Declares an empty class with no members in the stream package.
 */
package app.stream;

public class Emitter {
}
