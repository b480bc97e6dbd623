package app.tasks;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.workers.ActivityLikeWorker;

import app.content.RequestExecutor;
import app.profile.VintageActions;

// A list row's action that needs an account; the code picks the action once the account is there.
public final class ActionCallback implements RequestExecutor.RequestCallback {
    public final VintageActions actions;
    public final UserVintageUnifiedBackend item;
    public final int code;

    public ActionCallback(VintageActions actions, UserVintageUnifiedBackend item, int code) {
        this.actions = actions;
        this.item = item;
        this.code = code;
    }

    @Override
    public void onSuccess() {
        // 3: like the activity that the row's rating made.
        if (code == 3 && item.activityId != null) {
            ActivityLikeWorker.enqueue(Long.valueOf(item.activityId));
        }
    }
}
