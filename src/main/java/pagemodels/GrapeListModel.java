/*
 * Holds a page's grape list, its title resource and the page, and runs onChanged on notifyChanged,
 * doing nothing when no runnable is set.
 */
package pagemodels;

import com.soltator.elbevik.activities.PageDetailBaseActivity;

import java.util.List;

public class GrapeListModel {
    public PageDetailBaseActivity context;
    public int titleRes;
    public List grapes;
    public Runnable onChanged;

    public void notifyChanged() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
