/*
 * Retrofit callback for an explore request. It acts only when the response succeeds with a body
 * whose matches list is non-null and non-empty. In that case it hands itself, the result and the
 * code 7 to a DispatchRunnable on a fresh single-thread executor. Unsuccessful responses, empty
 * results and transport failures are all dropped without any action.
 */
package app.ui.actions2;

import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import app.background.DispatchRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExploreResultCallback implements Callback<ExploreResult> {
    public final PageDetailBaseActivity activity;

    public ExploreResultCallback(PageDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ExploreResult> call, Response<ExploreResult> response) {
        if (response.isSuccessful() && response.body() != null) {
            ExploreResult result = response.body();
            if (result.matches != null && !result.matches.isEmpty()) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new DispatchRunnable(this, result, 7));
                // shutdown() accepts no new tasks but lets the one queued DispatchRunnable finish,
                // after which the executor's thread can end.
                executor.shutdown();
            }
        }
    }

    @Override
    public void onFailure(Call<ExploreResult> call, Throwable t) {
    }
}
