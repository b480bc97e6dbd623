/*
 * Reads an edit field's current text as a plain string.
 */
package text;

import android.widget.EditText;

public class StringUtils {

    public static String getText(EditText field) {
        return field.getText().toString();
    }
}
