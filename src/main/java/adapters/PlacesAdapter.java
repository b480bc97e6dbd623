/*
 * Backs a list of places with platform checked rows. Each row shows the place name and adds its
 * distance in kilometres when the stored latitude and longitude and the place's own coordinates
 * are all set. The row at selectedPosition is checked. Callers set latitude, longitude and
 * selectedPosition directly, and the change shows on the next getView.
 */
package adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.soltator.databasemanager.vivinomodels.Place;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The nearby places to pick from, each with its distance from the last fix; the selected one is
 * checked (-1: none).
 */
public class PlacesAdapter extends BaseAdapter {
    public final Context context;
    public ArrayList<Place> places;
    public int selectedPosition = -1;
    public Double latitude;
    public Double longitude;

    public PlacesAdapter(Context context, ArrayList<Place> places) {
        this.context = context;
        this.places = places;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here.
        return places == null ? 0 : places.size();
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list's header and footer rows can come back here as recycled views
        CheckedTextView row = (CheckedTextView) (convertView instanceof CheckedTextView ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false));
        Place place = places.get(position);
        String text = place.getName();
        if (latitude != null && longitude != null && place.lat != null && place.lng != null) {
            float[] meters = new float[1];
            // Location.distanceBetween writes the distance in metres into meters[0].
            Location.distanceBetween(latitude, longitude, place.lat, place.lng, meters);
            // For example, 2345 m gives " (2.3 km)", with the decimal separator taken from the
            // default locale.
            text += String.format(Locale.getDefault(), " (%.1f km)", meters[0] / 1000);
        }
        row.setText(text);
        // With the default -1 no position matches, so no row is checked.
        row.setChecked(position == selectedPosition);
        return row;
    }
}
