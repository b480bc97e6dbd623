/*
 * Shows a header row naming the top lists' location, joined from state and country.
 */
package items;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapters.TopListsAdapter;

// The top lists' place: state and country, or nothing when unknown
public class LocationHeaderItem implements TopListsAdapter.Row {
    public String state;
    public String country;

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        TextView view = SectionTitleItem.textView(inflater, convertView, parent, true);
        // Example: state "CA" and country "US" give "CA, US", and an empty state gives just "US".
        // When both are empty the country is shown as it is, possibly null.
        view.setText(TextUtils.isEmpty(state) ? country : TextUtils.isEmpty(country) ? state : state + ", " + country);
        return view;
    }
}
