/*
 * Builds the top lists screen's row for a featured list: a frame holding one text view with the
 * list's name. The list is stored as the tag and the fragment is set as the click listener.
 */
package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.TopListsFragment;

import adapters.TopListsAdapter;
import soltator.web.app.R;

public class FeaturedTopListItem implements TopListsAdapter.Row {
    public final TopListsFragment fragment;
    public final TopList topList;

    public FeaturedTopListItem(TopListsFragment fragment, TopList topList) {
        this.fragment = fragment;
        this.topList = topList;
    }

    // A layout holding the list's name: the screen looks inside the tapped row for an image to share
    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // The adapter must pass back only a view this item built, because the view is cast to a
        // frame whose first child is a text view.
        FrameLayout view = (FrameLayout) convertView;
        if (view == null) {
            view = new FrameLayout(parent.getContext());
            // The text view is inflated without a convertView, so a fresh one is always made, and
            // it becomes child 0, which the setText below reads.
            view.addView(SectionTitleItem.textView(inflater, null, view, false));
        }
        // The id and tag are set on every call, recycled or not, so that the fragment's click
        // handler can tell this row apart and find its list.
        view.setId(R.id.rlForFeatured);
        view.setTag(topList);
        ((TextView) view.getChildAt(0)).setText(topList.getName());
        view.setOnClickListener(fragment);
        return view;
    }
}
