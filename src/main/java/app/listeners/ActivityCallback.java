/*
 * Declares one hook that hands a BaseActivity to whatever implements it.
 */
package app.listeners;

import com.soltator.activities.BaseActivity;

public interface ActivityCallback {

    void onAttach(BaseActivity activity);
}
