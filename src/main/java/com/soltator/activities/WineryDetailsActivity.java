/*
 * Shows a winery inside a view flipper. Its data comes from a view model that a
 * WineryDetailsObserver, built with this activity, watches. A bus event later fills the list with
 * the winery's wines, read from the local database. The activity's winery field chooses the
 * flipper child, while the adapter keeps a separate winery field of its own. Setting one does not
 * set the other.
 */
package com.soltator.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.viewModels.WineryDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.database.DaoSession;
import app.events.WineryWinesEvent;
import app.listeners.WineryDetailsObserver;

import soltator.web.app.R;

// The winery of "WINERY_ID": its name and details once loaded, then its wines, or the error view.
public class WineryDetailsActivity extends BaseShoppingCartIconFragmentActivity {
    public analytics.Analytics analytics;
    public static final int screenCode = 4;
    public Binding binding;
    public final WineryAdapter adapter = new WineryAdapter();
    public Long wineryId;
    public Object winery;
    public WinerySponsorshipBackend details;

    /**
     * Looks the views up once, so it must be built after setContentView; earlier, every lookup
     * would return null.
     */
    public static class Binding {
        public final ViewFlipper viewFlipper;
        public final RecyclerView list;
        public final ErrorView errorView;

        public Binding(Activity a) {
            viewFlipper = a.findViewById(R.id.view_flipper);
            list = a.findViewById(R.id.list);
            errorView = new ErrorView(a);
        }
    }

    public static class ErrorView {
        public final TextView txtErrorMessage, txtTryAgain;

        public ErrorView(Activity a) {
            txtErrorMessage = a.findViewById(R.id.txt_error_message);
            txtTryAgain = a.findViewById(R.id.txt_try_again);
        }
    }

    // The winery's name, then its wines
    public static class WineryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Object winery;
        public List<Wine> wines = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView; the anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        /**
         * Row 0 shows the adapter's winery through its toString, and each later row shows wine
         * position - 1.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(position == 0 ? String.valueOf(winery) : wines.get(position - 1).getName());
        }

        @Override
        public int getItemCount() {
            // With a winery and 3 wines there are 4 rows, and row 2 shows wines.get(1). While
            // winery is null the count is 0, so loaded wines stay hidden.
            return winery == null ? 0 : 1 + wines.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flipper_list);
        binding = new Binding(this);
        // Without a layout manager the RecyclerView shows no rows at all.
        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(adapter);
        // The provider scopes the view model to this activity, so after a configuration change the
        // same instance returns and load is called on it again.
        WineryDetailsViewModel viewModel = new ViewModelProvider(this).get(WineryDetailsViewModel.class);
        viewModel.data.observe(this, new WineryDetailsObserver(this, false));
        viewModel.load();
    }

    @Override
    public int getAnalyticsSource() {
        return screenCode;
    }

    public void updateViews() {
        // Shows child 3 while winery is unset and child 1 once it is set; the children come from
        // the activity_flipper_list layout.
        binding.viewFlipper.setDisplayedChild(winery == null ? 3 : 1);
        // The subtitle is set only when details have loaded and the screen has an action bar.
        if (details != null && getSupportActionBar() != null) getSupportActionBar().setSubtitle(details.extract);
    }

    public void showWinery(Object winery) {
        // Changes only the title; the list's first row reads the adapter's own winery field.
        setTitle(String.valueOf(winery));
    }

    // The winery's wines, once WineryWinesJob has stored them
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WineryWinesEvent event) {
        // Ignores the event's contents and re-reads every stored wine of wineryId, sorted by name.
        // ThreadMode.MAIN delivers it on the main thread, where the adapter may be changed.
        adapter.wines = DaoSession.getWineDao().queryBuilder().where(WineDao.Properties.Winery_id.eq(wineryId))
                .orderAsc(WineDao.Properties.Name).list();
        adapter.notifyDataSetChanged();
    }
}
