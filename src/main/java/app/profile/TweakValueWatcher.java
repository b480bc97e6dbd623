/*
 * Stores the text typed into a tweak row as a feature flag override, keyed by the string of that
 * row's key. After each edit, unless the adapter's ignoreChanges flag is set, it rereads the value
 * field and checks it against the type field. A row whose type field parses as a long rejects a
 * non-numeric value with a toast. Otherwise the value is put into the overrides map, which is then
 * written back.
 */
package app.profile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.CoreApplication;

import java.util.Map;

import app.content.FeatureFlags;

public class TweakValueWatcher implements TextWatcher {

    public final TweakAdapter tweakAdapter;
    public final TweakAdapter.TweakViewHolder holder;

    public TweakValueWatcher(TweakAdapter tweakAdapter, TweakAdapter.TweakViewHolder holder) {
        this.tweakAdapter = tweakAdapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // While the adapter has ignoreChanges set, edits are not stored at all.
        if (tweakAdapter.ignoreChanges) return;

        String value = holder.valueInput.getText().toString();

        boolean isNumber = false;

        // isNumber is set only after the type field parses, so an exception afterward means the
        // value failed. For example, type 1 with value abc toasts and stores nothing, type x
        // stores any value, and type 1 with an empty value stores the empty string.
        try {
            Long.parseLong(holder.typeInput.getText().toString());
            isNumber = true;

            Long.parseLong(value);
        } catch (NumberFormatException e) {
            if (isNumber && !TextUtils.isEmpty(value)) {
                CoreApplication.showToastText("Unable to set a non-number value to a number tweak!");
                return;
            }
        }

        FeatureFlags ff = FeatureFlags.getInstance();
        // The key is taken from the adapter's keys at the holder's current position, so a recycled
        // holder writes to the key it is now bound to.
        String key = tweakAdapter.keys.get(holder.getAdapterPosition()).toString();
        Map<String, String> overrides = ff.getOverrides();
        // The updated map is handed back through setOverrides after the put, so the new value goes
        // through the flags' own setter.
        overrides.put(key, value);
        ff.setOverrides(overrides);
    }
}
