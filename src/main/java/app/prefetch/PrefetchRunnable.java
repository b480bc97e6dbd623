package app.prefetch;

import android.util.Log;

import app.jobs.WineryBestRatedJob;
import app.viewmodels.VintageDetailViewModel;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

// Loads the vintage page's data ahead: kind 15 the vintage's details, kind 16 the best rated wines of
// the wine's winery (this one counts down the page's latch).
public class PrefetchRunnable implements Runnable {
    public final VintageDetailViewModel viewModel;
    public final Object arg;
    public final int kind;

    public PrefetchRunnable(VintageDetailViewModel viewModel, Object arg, int kind) {
        this.viewModel = viewModel;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 15) {
            viewModel.fetchVintageDetails(((Vintage) arg).getId());
            return;
        }
        Wine wine = (Wine) arg;
        try {
            if (wine.getWinery_id() != null) {
                new WineryBestRatedJob(CoreApplication.getUserId(), wine.getWinery_id(), true).onRun();
            }
        } catch (Throwable th) {
            Log.e("c0", "Throwable", th);
        }
        viewModel.loadLatch.countDown();
    }
}
