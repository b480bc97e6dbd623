package app.search;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
