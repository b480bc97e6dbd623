/*
 * Builds a list row naming a recent top list. The fragment handles its clicks, telling the row
 * apart by id and reading the list from the view's plain tag.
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

public class RecentTopListItem implements TopListsAdapter.Row {
    public final TopListsFragment fragment;
    public final TopList topList;

    public RecentTopListItem(TopListsFragment fragment, TopList topList) {
        this.fragment = fragment;
        this.topList = topList;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        TextView view = SectionTitleItem.textView(inflater, convertView, parent, false);
        // The list is stored as the plain tag, unlike TopListItem, which keys it under R.id.top,
        // so the click handler must read each row type's tag in its own way.
        view.setId(R.id.rlForMoreTopListsItem);
        view.setTag(topList);
        view.setText(topList.getName());
        view.setOnClickListener(fragment);
        return view;
    }
}
