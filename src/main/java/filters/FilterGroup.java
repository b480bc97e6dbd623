package filters;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import paging.PagedState;
import profile.FilterOption;

// The options of one filter, one or many of them checked; indexMapper turns a row position into an option index.
public class FilterGroup extends PagedState {
    public final List<FilterOption> options = new ArrayList<>();
    public boolean multiSelect;
    public IndexMapper indexMapper = position -> position;

    public interface IndexMapper {
        int map(int position);
    }

    public void clearSelection() {
        for (FilterOption option : options) {
            option.checked = false;
        }
    }

    @Override
    public int getCount() {
        return options.size();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;

        public FilterViewHolder(View itemView, CheckBox checkBox) {
            super(itemView);
            this.checkBox = checkBox;
        }
    }
}
