/*
 * Builds a plain-text share intent from the wine's name and the vintage's year, and opens the
 * system chooser for it.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

// Shares a wine as text through the system's share sheet.
public class ShareWineTask {
    public final Activity activity;
    public final Vintage vintage;
    public final Wine wine;

    public ShareWineTask(Activity activity, Vintage vintage, Wine wine) {
        this.activity = activity;
        this.vintage = vintage;
        this.wine = wine;
    }

    public void execute() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, (wine != null ? wine.name + " " : "") + (vintage != null ? vintage.getYear() : ""));
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
