/*
 * Fills the screen with a RecyclerView whose adapter shows one TextView row per carrier service,
 * with its service_type as the text. The service list starts empty, so rows appear only once the
 * adapter's services list is replaced and the adapter is notified.
 */
package com.soltator.checkout;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.ArrayList;
import java.util.List;

import app.listeners.AppBaseActivity;

// The carriers' services the order can ship with, one row each.
public class ShippingOptionsActivity extends AppBaseActivity {
    public final CarrierAdapter carrierAdapter = new CarrierAdapter();

    public static class CarrierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Read directly by the adapter with no copy; assigning a new list without calling
         * notifyDataSetChanged leaves the rows on screen stale.
         */
        public List<CarrierService> services = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Anonymous subclass because RecyclerView.ViewHolder is abstract; each row is a bare
            // TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(services.get(position).service_type);
        }

        @Override
        public int getItemCount() {
            return services.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(carrierAdapter);
        setContentView(list);
    }
}
