/*
 * Holds the date and time pickers, the type spinner and the weight field as final references set
 * once by the constructor, so a caller reads every input of the form from one object.
 */
package app.binding;

import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;

/** The fields of the smart order change form. */
public final class SmartOrderChangeBinding {
    public final DatePicker datePicker;
    public final TimePicker timePicker;
    public final Spinner typeSpinner;
    public final EditText weightField;

    public SmartOrderChangeBinding(DatePicker datePicker, TimePicker timePicker, Spinner typeSpinner, EditText weightField) {
        this.datePicker = datePicker;
        this.timePicker = timePicker;
        this.typeSpinner = typeSpinner;
        this.weightField = weightField;
    }
}
