/*
 * Receives the current text whenever an input's text changes.
 */
package app.callbacks;

public interface TextInputListener {

    void onTextChanged(String text);
}
