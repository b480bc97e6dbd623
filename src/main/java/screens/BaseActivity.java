package screens;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.soltator.CoreApplication;

import org.greenrobot.eventbus.EventBus;

// A top-level screen: knows which screen it shows and whether it is being restored
public abstract class BaseActivity extends com.soltator.activities.BaseActivity {
    public SharedPreferences prefs = CoreApplication.instance.getPreferences();
    public boolean pendingSettingsSync;
    public boolean restoring;

    public abstract int getCurrentScreenId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        restoring = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    // The screen's @Subscribe methods get events while it is started
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // The update dialog's button: the app's store page
    public void confirmDialogAction() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }
}
