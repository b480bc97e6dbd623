package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.GrapeFragment;

import java.util.List;

// One checkable row per grape; the listener, the screen that collects the grapes, says which are chosen.
public class GrapeAdapter extends BaseAdapter {
    public final Context context;
    public final List<Grape> grapes;
    public final Listener listener;

    public interface Listener {

        List<Grape> getGrapes(GrapeFragment.GrapeListType type);

        void onGrapeSelected(Grape grape);

        boolean isGrapeSelected(Grape grape);
    }

    public GrapeAdapter(Context context, List<Grape> grapes, Listener listener) {
        this.context = context;
        this.grapes = grapes;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return grapes.size();
    }

    @Override
    public Object getItem(int position) {
        return grapes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false));
        Grape grape = grapes.get(position);
        row.setText(grape.getName());
        row.setChecked(listener.isGrapeSelected(grape));
        return row;
    }
}
