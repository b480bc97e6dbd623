/*
 * A base for sign-in screens that relays sign-in results over the default EventBus. A successful
 * email login posts a MergeRequestEvent, and a failed one posts a PasswordErrorEvent. The screen
 * is registered on the bus only between onStart and onStop. It keeps the inherited REST interface
 * as apiService.
 */
package app.listeners;

import android.os.Bundle;

import app.events.EmailLoginErrorEvent;
import app.events.EmailLoginSuccessEvent;
import app.events.MergeRequestEvent;
import app.events.PasswordErrorEvent;

import com.soltator.activities.BaseActivity;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PicassoHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AuthActivity extends BaseActivity implements PicassoHelper.BlurCallback {
    public SoltatorGoRestInterface apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = soltatorGoRestInterface;
    }

    // The screen's @Subscribe methods get events while it is started
    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a repeated onStart from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop stops any event from reaching the screen once it has
        // stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // The sign-in threads' answers, as the screen takes them
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmailLoginSuccessEvent event) {
        EventBus.getDefault().post(new MergeRequestEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmailLoginErrorEvent event) {
        EventBus.getDefault().post(new PasswordErrorEvent());
    }
}
