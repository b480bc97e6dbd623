/*
 * Lays out a preference section as a list of groups, with each row holding a nested list. Every
 * bound row gets a fresh PreferenceItemAdapter for its group. That adapter shares the section's
 * id-to-label map, the section label and the click handler.
 */
package app.elbevik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.List;

import app.common.FeedbackAction;
import app.market.band.BandPreferences;

public class PreferenceGroupAdapter extends RecyclerView.Adapter {

    public final BandPreferences.SectionData sectionData;
    public final Context context;
    public final String sectionLabel;
    public final FeedbackAction itemClickHandler;

    /**
     * Taken from the section data at construction, and a null list gives zero rows.
     */
    public List<List<UserWinePreferenceBackend>> groups;

    public PreferenceGroupAdapter(Context context, BandPreferences.SectionData sectionData, String sectionLabel, FeedbackAction itemClickHandler) {
        this.context = context;
        this.sectionData = sectionData;
        this.groups = sectionData.groups;
        this.sectionLabel = sectionLabel;
        this.itemClickHandler = itemClickHandler;
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupViewHolder groupViewHolder = (GroupViewHolder)holder;
        List<UserWinePreferenceBackend> group = this.groups.get(position);
        // Replaces the nested adapter on each bind so a recycled row shows the new group's items.
        groupViewHolder.groupList.setAdapter(new PreferenceItemAdapter(this.context, group, this.sectionData.labels, this.sectionLabel, this.itemClickHandler));
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preference_list_group, parent, false);
        return new GroupViewHolder(view);
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder {
        public final RecyclerView groupList;

        public GroupViewHolder(View itemView) {
            super(itemView);

            this.groupList = itemView.findViewById(R.id.recycler_view);
        }
    }
}
