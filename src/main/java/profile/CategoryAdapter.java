/*
 * Shows each category string as one plain text row in the category list.
 */
package profile;

import android.widget.ArrayAdapter;

import com.soltator.activities.SelectCategoryActivity;

public class CategoryAdapter extends ArrayAdapter<String> {

    public CategoryAdapter(SelectCategoryActivity activity, String[] categories) {
        super(activity, android.R.layout.simple_list_item_1, categories);
    }
}
