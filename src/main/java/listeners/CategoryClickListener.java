/*
 * Finishes the category picker with RESULT_OK and the tapped row's category as the "category"
 * extra, ignoring rows the adapter reports as disabled.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectCategoryActivity;

// Hands the picked category back to the caller
public final class CategoryClickListener implements AdapterView.OnItemClickListener {
    public final SelectCategoryActivity activity;

    public CategoryClickListener(SelectCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A section header is no category
        if (!activity.categoryAdapter.isEnabled(position)) return;
        // The cast requires enabled items to be Strings; any other item type throws
        // ClassCastException here.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("category", (String) activity.categoryAdapter.getItem(position)));
        activity.finish();
    }
}
