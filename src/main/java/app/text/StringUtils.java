/*
 * Reads an EditText's current text with leading and trailing whitespace trimmed.
 */
package app.text;

import android.widget.EditText;

public class StringUtils {

    public static String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }
}
