/*
 * Shows a list of wine preferences, each with a title looked up by object id and a subtitle saying
 * where the preference came from. Tapping a row passes the adapter and the preference to a row
 * click listener. Every row except the last shows a divider.
 */
package app.elbevik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.List;
import java.util.Map;

import app.common.FeedbackAction;

public class PreferenceItemAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<UserWinePreferenceBackend> preferences;
    public final FeedbackAction clickHandler;
    public final String sourceLabel;
    /**
     * Keyed by the preference's object id, and an id without an entry gets an empty title.
     */
    public final Map<Long, String> labels;

    public PreferenceItemAdapter(Context context, List<UserWinePreferenceBackend> preferences, Map<Long, String> labels, String sourceLabel, FeedbackAction clickHandler) {
        this.context = context;
        this.preferences = preferences;
        this.labels = labels;
        this.sourceLabel = sourceLabel;
        this.clickHandler = clickHandler;
    }

    public int getItemCount() {
        // A null list shows no rows.
        return preferences != null ? preferences.size() : 0;
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreferenceItemViewHolder itemViewHolder = (PreferenceItemViewHolder) holder;
        UserWinePreferenceBackend preference = preferences.get(position);

        itemViewHolder.titleText.setText(labels.containsKey(Long.valueOf(preference.objectId)) ? labels.get(Long.valueOf(preference.objectId)) : "");
        // Cleared first so a recycled row keeps no old subtitle when none of the cases below
        // match.
        itemViewHolder.subTitleText.setText("");

        // Declared preferences take precedence over any source, so only undeclared ones fall
        // through to the source checks.
        if (TypeOf.DECLARED.equals(preference.typeOf)) {
            itemViewHolder.subTitleText.setText(R.string.based_on_your_input);
        }
        else if (Source.RATINGS.equals(preference.source)) {
            // Rating-based preferences are worded by object type, and a type other than style,
            // grape or region leaves the subtitle empty.
            if (ObjectTypeId.STYLE.equals(preference.objectTypeId)) {
                itemViewHolder.subTitleText.setText(R.string.you_usually_like_this_style);
            }
            else if (ObjectTypeId.GRAPE.equals(preference.objectTypeId)) {
                itemViewHolder.subTitleText.setText(R.string.you_usually_like_this_grape);
            }
            else if (ObjectTypeId.REGION.equals(preference.objectTypeId)) {
                itemViewHolder.subTitleText.setText(R.string.you_usually_like_this_region);
            }
        }
        else if (Source.SCANS.equals(preference.source)) {
            itemViewHolder.subTitleText.setText(R.string.from_your_scans);
        }
        else if (Source.LOOKUPS.equals(preference.source)) {
            itemViewHolder.subTitleText.setText(R.string.from_your_searches);
        }

        itemViewHolder.itemView.setOnClickListener(new com.stripe.android.view.ListRowClickListener(this, preference, 25));
        // INVISIBLE hides the divider on the last row while keeping its space in the layout.
        itemViewHolder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PreferenceItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_item, parent, false));
    }

    public class PreferenceItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView subTitleText;
        public final View divider;

        public PreferenceItemViewHolder(View itemView) {
            super(itemView);

            this.titleText = itemView.findViewById(R.id.item_title);
            this.subTitleText = itemView.findViewById(R.id.item_sub_title);
            this.divider = itemView.findViewById(R.id.divider);
        }
    }
}
