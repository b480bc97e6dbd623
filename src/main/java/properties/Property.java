/*
 * An empty class with no fields or behaviour of its own.
 */
package properties;

public class Property {
}
