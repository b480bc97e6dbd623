/*
 * A callback that receives the clicked View, matching View.OnClickListener's method signature.
 */
package app.callbacks;

import android.view.View;

public interface ClickCallback {
    void onClick(View v);
}
