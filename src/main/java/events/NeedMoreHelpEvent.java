/*
 * Event holding the FragmentActivity it was created with, by reference.
 */
package events;

import androidx.fragment.app.FragmentActivity;

public class NeedMoreHelpEvent {
    public final FragmentActivity activity;

    public NeedMoreHelpEvent(FragmentActivity activity) {
        this.activity = activity;
    }
}
