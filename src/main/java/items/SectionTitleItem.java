/*
 * Builds header rows from a string resource and provides the text view factory used by every top
 * list row type shown here.
 */
package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapters.TopListsAdapter;
import soltator.web.app.R;

public class SectionTitleItem implements TopListsAdapter.Row {
    public final int titleId;

    public SectionTitleItem(int titleId) {
        this.titleId = titleId;
    }

    // A plain text row: the screen's header rows use list_header, the others a list item
    static TextView textView(LayoutInflater inflater, View convertView, ViewGroup parent, boolean header) {
        // A convertView is reused as it is, without checking which layout it came from, so the
        // adapter must hand back only views of the matching kind.
        return (TextView) (convertView != null ? convertView
                : inflater.inflate(header ? R.layout.list_header : android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        TextView view = textView(inflater, convertView, parent, true);
        // titleId is a string resource id, so setText(int) resolves it.
        view.setText(titleId);
        return view;
    }
}
