package app.listeners;

import android.os.Bundle;

import app.injection.ActivityComponent;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.VerifyAccountActivity;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PicassoHelper;

public abstract class AuthActivity extends BaseActivity implements PicassoHelper.BlurCallback {
    public SoltatorGoRestInterface apiService;
    public boolean injected;

    public AuthActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((ActivityComponent) generatedComponent()).injectVerifyAccountActivity((VerifyAccountActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = soltatorGoRestInterface;
    }
}
