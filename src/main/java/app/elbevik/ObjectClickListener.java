/*
 * On a debounced click while the activity is still running, reads the row at the holder's current
 * adapter position, puts its id under both "object_id" and "style_id" on the shared intent and
 * starts it.
 */
package app.elbevik;

import android.content.Intent;
import android.view.View;

import app.injection.DebouncedClickListener;
import models.RegionDisplay;

public class ObjectClickListener extends DebouncedClickListener
{
    public final Intent intent;
    public final ItemList adapter;
    public final ItemList.ItemViewHolder holder;

    public ObjectClickListener(ItemList adapter, ItemList.ItemViewHolder holder, Intent intent)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.intent = intent;
    }

    @Override
    public void onDebouncedClick(View view)
    {
        if (!adapter.activity.isFinishing())
        {
            final int position = holder.getAdapterPosition();
            // getAdapterPosition gives -1 (NO_POSITION) while the holder is not bound to a row, so
            // the click is dropped.
            if (position < 0)
            {
                return;
            }
            final RegionDisplay bandDisplay = adapter.getItem(position);
            // The same intent object is reused, so each click overwrites both extras with the
            // current row's id.
            intent.putExtra("object_id", bandDisplay.id);
            intent.putExtra("style_id", bandDisplay.id);
            adapter.activity.startActivity(intent);
        }
    }
}
