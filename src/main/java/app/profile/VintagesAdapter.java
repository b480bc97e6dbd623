package app.profile;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.ArrayList;
import java.util.List;

// The profile's wines: the list's adapter and the vintages it shows
public class VintagesAdapter {

    public final SectionAdapter adapter;
    public RecyclerView.Adapter listAdapter;
    public List<UserVintage> vintages = new ArrayList<>();

    public VintagesAdapter(SectionAdapter adapter) {
        this.adapter = adapter;
    }
}
