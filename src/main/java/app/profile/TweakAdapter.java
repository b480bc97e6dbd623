/*
 * Shows one row per feature key: the key, a type derived from the value, and the current value
 * from FeatureFlags. A stored override takes the place of the flag's own value when one exists.
 * Each holder gets its value watcher once, when it is created. Binding fills the fields with
 * ignoreChanges set, so those writes are marked as not being edits.
 */
package app.profile;

import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.content.FeatureFlags;
import app.content.FeatureKey;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

// Every feature flag with its value, overridden by editing it; the type reads 1 for a number
public class TweakAdapter extends RecyclerView.Adapter<TweakAdapter.TweakViewHolder> {

    /**
     * Builds its three views in code and adds them to the row in the order key, type, value.
     */
    public static class TweakViewHolder extends RecyclerView.ViewHolder {
        public final TextView keyView;
        public final EditText typeInput;
        public final EditText valueInput;

        public TweakViewHolder(LinearLayout row) {
            super(row);
            keyView = new TextView(row.getContext());
            typeInput = new EditText(row.getContext());
            // TYPE_NULL gives the type field no keyboard input, so it only displays the derived
            // type.
            typeInput.setInputType(InputType.TYPE_NULL);
            valueInput = new EditText(row.getContext());
            row.addView(keyView);
            row.addView(typeInput);
            row.addView(valueInput);
        }
    }

    /**
     * One row per enum constant in declaration order, so a row's position is the constant's
     * ordinal.
     */
    public final List<FeatureKey> keys = Arrays.asList(FeatureKey.values());
    // Set while a row is bound, so filling its fields writes no override
    public boolean ignoreChanges;

    @Override
    public TweakViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        TweakViewHolder holder = new TweakViewHolder(row);
        // Attached here rather than in bind, so a recycled holder keeps a single watcher instead
        // of gaining one per bind.
        holder.valueInput.addTextChangedListener(new TweakValueWatcher(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(TweakViewHolder holder, int position) {
        String key = keys.get(position).toString();
        Map<String, String> overrides = FeatureFlags.getInstance().getOverrides();
        // An override wins even when it differs from the flag's value; with neither present, value
        // is null and the value field is left empty.
        String value = overrides.containsKey(key) ? overrides.get(key) : FeatureFlags.getInstance().getValues().get(key);
        ignoreChanges = true;
        holder.keyView.setText(key);
        // Whole-integer text such as "42" or "-7" gives "1"; "1.5", "abc" or null give "text".
        holder.typeInput.setText(value != null && value.matches("-?\\d+") ? "1" : "text");
        holder.valueInput.setText(value);
        // Cleared only after both fields are filled, so both writes fall inside the ignored span.
        ignoreChanges = false;
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }
}
