package app.ui.actions2;

import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.ExploreResult;

import app.background.DispatchRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sz.b_2;
import sz.d_2;
import sz.x_2;

/**
 * Hands non-empty explore matches to background processing.
 */
public class ExploreResultCallback implements d_2<ExploreResult> {
    public final PageDetailBaseActivity activity;

    public ExploreResultCallback(PageDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<ExploreResult> call, x_2<ExploreResult> response) {
        // Only responses with a non-null body and at least one match are processed. Everything
        // else is dropped without feedback.
        if (response.a() && response.b != null) {
            ExploreResult result = response.b;
            if (result.matches != null && !result.matches.isEmpty()) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // A new single-thread executor is created for each qualifying response and runs
                // DispatchRunnable with mode 7.
                executor.execute(new DispatchRunnable(this, result, 7));
            }
        }
    }

    /**
     * Failures are ignored. The screen gets no error message.
     */
    @Override
    public void e(b_2<ExploreResult> call, Throwable t) {
    }
}
