/*
 * A class with no fields or methods.
 */
package app.remote;

public class RemoteObject {
}
