package app.profile;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// A top list's wines in rank order, each with the count of reviews loaded for it
public class TopListItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<TopListItem> items = new ArrayList<>();
    public Map<Long, List<Review>> reviewsByVintage = new HashMap<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VintageBackend vintage = items.get(position).getVintage();
        List<Review> reviews = vintage != null ? reviewsByVintage.get(vintage.getId()) : null;
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText((position + 1) + ". "
                + (vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().name + " " + vintage.getYear() : ""));
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(reviews != null ? reviews.size() + " reviews" : "");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
