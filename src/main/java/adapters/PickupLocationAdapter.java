/*
 * Shows pickup locations as full-size two-line rows with their name and hours. setLocations
 * replaces the list and redraws it. Tapping a row builds a PickupLocationFragment carrying the
 * location under "pickup_location". It then adds that sheet over the activity's content view
 * through the picker's parent fragment manager, on the back stack.
 */
package adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.fragments.LocationPickerFragment;
import com.soltator.checkout.fragments.PickupLocationFragment;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.List;

// The pickup location pages of the picker: name and opening hours.
public class PickupLocationAdapter extends RecyclerView.Adapter<PickupLocationAdapter.LocationHolder> {
    public final LocationPickerFragment fragment;
    public final List<PickupLocation> locations = new ArrayList<>();

    public static class LocationHolder extends RecyclerView.ViewHolder {

        public LocationHolder(View view) {
            super(view);
        }
    }

    public PickupLocationAdapter(LocationPickerFragment fragment) {
        this.fragment = fragment;
    }

    public void setLocations(List<PickupLocation> list) {
        locations.clear();
        locations.addAll(list);
        notifyDataSetChanged();
    }

    public PickupLocation getPickupLocation(int position) {
        // There is no bounds check, so an out-of-range position throws IndexOutOfBoundsException.
        return locations.get(position);
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    @Override
    public LocationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        // MATCH_PARENT in both directions makes each row as large as the list itself.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new LocationHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationHolder holder, int position) {
        PickupLocation location = locations.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(location.name);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(location.hours);
        // A tap opens the location's sheet, where it is chosen for delivery.
        holder.itemView.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putSerializable("pickup_location", location);
            PickupLocationFragment sheet = new PickupLocationFragment();
            sheet.setArguments(args);
            // add, not replace, leaves the picker beneath the sheet, and addToBackStack(null) lets
            // Back pop just this sheet.
            fragment.getParentFragmentManager().beginTransaction().add(android.R.id.content, sheet).addToBackStack(null).commit();
        });
    }
}
