/*
 * Receives an error reported as a separate title and message.
 */
package app.errors;

public interface ErrorListener {
    void onError(String title, String message);
}
