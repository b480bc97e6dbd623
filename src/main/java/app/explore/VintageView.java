package app.explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.DaoSession;
import app.network.ApiManager;
import retrofit2.Response;

// A chapter block that shows one vintage with a review of it.
public class VintageView {
    public final Map<Long, ReviewBackend> reviewCache = new HashMap<>();

    // The list that shows this block; told when the vintage and its review are in.
    public RecyclerView.Adapter<?> adapter;

    public void onVintageLoaded() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }

    // Blocking: keeps the first helpful review of the vintage's year.
    public void fetchReviews(Long vintageId) {
        Vintage vintage = DaoSession.getVintageDao().load(vintageId);
        if (vintage == null || vintage.getWine_id() == null) {
            return;
        }
        try {
            Integer year = vintage.getYear() == null || !vintage.getYear().matches("\\d+") ? null : Integer.valueOf(vintage.getYear());
            Response<List<ReviewBackend>> r = ApiManager.getInstance().getApi().getHelpfulCommunityWineReviews(vintage.getWine_id(), year, 1).execute();
            if (r.isSuccessful() && r.body() != null && !r.body().isEmpty()) {
                reviewCache.put(vintageId, r.body().get(0));
            }
        } catch (IOException ignored) {
        }
    }
}
