/*
 * Keeps one Kotlin no-argument function, onConfirm, passed in at construction.
 */
package dialogs;

import kotlin.jvm.functions.Function0;

public class ConfirmationDialog {
    public final Function0<?> onConfirm;

    public ConfirmationDialog(Function0<?> onConfirm) {
        this.onConfirm = onConfirm;
    }
}
