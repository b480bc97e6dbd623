/*
 * On every focus change, gained or lost, resets the layout's hint text appearance to 0 and hides
 * the soft keyboard for the window holding the edit text.
 */
package app.helpers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class HintFocusListener implements View.OnFocusChangeListener {
  public final TextInputLayout inputLayout;
  public final Context context;
  public final EditText currencyInputEditText;

  public HintFocusListener(TextInputLayout inputLayout,
      Context context,
      EditText currencyInputEditText) {
    this.inputLayout = inputLayout;
    this.context = context;
    this.currencyInputEditText = currencyInputEditText;
  }

  /**
   * The focus flag b is never read, so gaining and losing focus run the same steps.
   */
  @Override public final void onFocusChange(View view, boolean b) {
    // Any exception thrown below is swallowed, so a failing step ends the handler silently.
    try {
      inputLayout.setHintTextAppearance(0);
      InputMethodManager imm =
          (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(currencyInputEditText.getWindowToken(), 0);
    } catch (Exception ignore) {

    }
  }
}
