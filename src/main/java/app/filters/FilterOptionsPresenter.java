package app.filters;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// The options of one filter field, shown in groups; a pick is handed back to the activity's caller
public class FilterOptionsPresenter {
    public AppCompatActivity activity;
    public String fieldKey;
    public final List<Map<String, String>> options = new ArrayList<>();
    public GroupAdapter adapter;

    public interface GroupAdapter {
        int getGroupIndex(int position);
    }

    public static class OptionHolder extends RecyclerView.ViewHolder {
        public OptionHolder(View view) {
            super(view);
        }
    }
}
