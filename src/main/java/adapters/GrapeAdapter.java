/*
 * Lists grapes in platform checked rows under the grape's name and asks the listener on each bind
 * whether the row is checked. The adapter keeps no selection of its own, so after the listener's
 * choice changes the list has to be redrawn to show it.
 */
package adapters;

import android.content.Context;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.GrapeFragment;

import java.util.List;

// One checkable row per grape; the listener, the screen that collects the grapes, says which are chosen.
public class GrapeAdapter extends TextRowAdapter<Grape> {
    public final List<Grape> grapes;
    public final Listener listener;

    public interface Listener {

        List<Grape> getGrapes(GrapeFragment.GrapeListType type);

        void onGrapeSelected(Grape grape);

        boolean isGrapeSelected(Grape grape);
    }

    public GrapeAdapter(Context context, List<Grape> grapes, Listener listener) {
        super(context, grapes, android.R.layout.simple_list_item_checked);
        this.grapes = grapes;
        this.listener = listener;
    }

    @Override
    protected void bind(TextView row, Grape grape) {
        row.setText(grape.getName());
        ((CheckedTextView) row).setChecked(listener.isGrapeSelected(grape));
    }
}
