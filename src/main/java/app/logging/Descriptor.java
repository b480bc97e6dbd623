/*
 * An empty class with no fields or methods.
 */
package app.logging;

public class Descriptor {
}
