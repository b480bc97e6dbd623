package content;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.soltator.CoreApplication;

import app.network.ApiManager;

// Keeps the push token the messaging service hands out and registers it with the server.
public class TokenRefreshListener implements OnCompleteListener<String> {

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            CoreApplication.instance.getPreferences().edit().putString("push_token", task.getResult()).apply();
            ApiManager.registerPushToken(task.getResult());
        }
    }
}
