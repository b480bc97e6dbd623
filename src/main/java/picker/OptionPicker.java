/*
 * Declares the callback that receives the chosen option as an int.
 */
package picker;

public final class OptionPicker {

    public interface OnOptionSelectedListener {
        void selectOption(int option);
    }
}
