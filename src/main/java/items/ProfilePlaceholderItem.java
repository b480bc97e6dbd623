/*
 * Builds a plain list row with the lets-do-it text. Its id lets the fragment's click handler
 * recognise it among the other rows.
 */
package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.fragments.TopListsFragment;

import adapters.TopListsAdapter;
import soltator.web.app.R;

// Asks a guest to register; the fragment opens the register screen on a tap
public class ProfilePlaceholderItem implements TopListsAdapter.Row {
    public final TopListsFragment fragment;

    public ProfilePlaceholderItem(TopListsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        TextView view = SectionTitleItem.textView(inflater, convertView, parent, false);
        // The id is all the fragment gets to tell this row apart, since it also handles clicks on
        // the top list rows.
        view.setId(R.id.txtLetsDoIt);
        view.setText(R.string.lets_do_it);
        view.setOnClickListener(fragment);
        return view;
    }
}
