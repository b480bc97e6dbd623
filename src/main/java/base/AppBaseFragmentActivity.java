package base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.function.Function;

import app.content.PurchaseOrderStore;
import app.injection.ActivityComponent;

/**
 * Base of the app's fragment activities. The injected fields are filled by the activity component,
 * which componentFactory builds for each activity once the application has set it.
 */
public abstract class AppBaseFragmentActivity extends AppCompatActivity {
    public static final int DEFAULT_POSITION = 0;
    public static Function<Activity, Object> componentFactory;
    public static UsersFbFriends selectedFriend;
    public Object component;
    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;
    public JobManager jobManager;
    public SoltatorGoRestInterface soltatorGoRestInterface;
    public PurchaseOrderStore purchaseOrderStore;
    public SoltatorGoRestInterface soltatorGoApi;
    public JobManager jobQueueManager;

    public static UsersFbFriends getSelectedFriend() {
        return selectedFriend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = CoreApplication.instance.getPreferences();
        super.onCreate(savedInstanceState);
    }

    public AppBaseFragmentActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    // An activity without an injecting base of its own is filled by the component's inject<Class>
    // method for the nearest class of its line that has one
    public void inject() {
        Object component = generatedComponent();
        for (Class<?> type = getClass(); component != null && type != AppBaseFragmentActivity.class; type = type.getSuperclass()) {
            try {
                component.getClass().getMethod("inject" + type.getSimpleName(), type).invoke(component, this);
                return;
            } catch (NoSuchMethodException notThisClass) {
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public Object generatedComponent() {
        if (component == null && componentFactory != null) {
            component = componentFactory.apply(this);
        }
        return component;
    }

    // The component's view models take their services from it; others come from the default factory
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ((ActivityComponent) generatedComponent()).a().wrap(this, getIntent().getExtras(), super.getDefaultViewModelProviderFactory());
    }

    public Object getComponent() {
        return generatedComponent();
    }

    public Object w() {
        return generatedComponent();
    }

    public void showFailureMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
