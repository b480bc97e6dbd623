/*
 * Builds a list row with a top list's name, keeps the list under the R.id.top tag key, and sets
 * the fragment as the click listener.
 */
package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.TopListsFragment;

import adapters.TopListsAdapter;
import soltator.web.app.R;

// A top list of the user's place; a tap opens it through the fragment
public class TopListItem implements TopListsAdapter.Row {
    public final TopListsFragment fragment;
    public final TopList topList;
    public boolean last;

    public TopListItem(TopListsFragment fragment, boolean last, TopList topList) {
        this.fragment = fragment;
        this.last = last;
        this.topList = topList;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        TextView view = SectionTitleItem.textView(inflater, convertView, parent, false);
        // The id tells the fragment which kind of row was tapped, and the list is stored under a
        // keyed tag rather than the plain tag.
        view.setId(R.id.llForTopChartsItem);
        view.setTag(R.id.top, topList);
        view.setText(topList.getName());
        view.setOnClickListener(fragment);
        return view;
    }
}
