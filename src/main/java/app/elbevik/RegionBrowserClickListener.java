/*
 * On a debounced click, opens RegionBrowserActivity with the adapter's type under "object_type",
 * unless the activity is finishing.
 */
package app.elbevik;

import android.content.Intent;
import android.view.View;

import app.injection.DebouncedClickListener;
import com.soltator.elbevik.activities.RegionBrowserActivity;

public class RegionBrowserClickListener extends DebouncedClickListener
{
    public final ItemList adapter;

    public RegionBrowserClickListener(ItemList adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDebouncedClick(View view)
    {
        // Nothing is started once the activity is finishing.
        if (!adapter.activity.isFinishing())
        {
            final Intent myIntent = new Intent(adapter.activity, RegionBrowserActivity.class);
            myIntent.putExtra("object_type", adapter.type);
            adapter.activity.startActivity(myIntent);
        }
    }
}
