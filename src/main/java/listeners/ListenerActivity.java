/*
 * A base for wine list screens. It holds the shared preferences, job queue, REST client and order
 * store set on it, plus one selection state per activity that its parts read through
 * getWineSelection.
 */
package listeners;

import android.content.SharedPreferences;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.content.PurchaseOrderStore;
import app.profile.WineListState;
import winelist.WineListType;

// The wine list screens' base: the injected services and the state the list shares with its parts
public abstract class ListenerActivity extends BaseFragmentActivity {
    public SharedPreferences sharedPreferences;
    public JobManager jobManager;
    public SoltatorGoRestInterface soltatorGoRestInterface;
    public PurchaseOrderStore purchaseOrderStore;
    /**
     * Created with the activity and never replaced, so every part reads the same state object.
     */
    public final WineList wineList = new WineList();

    public static class WineList {
        public final WineListState state = new WineListState();
    }

    /**
     * Each screen decides which list type it opens with.
     */
    public abstract WineListType getDefaultWineListType();

    public WineListState getWineSelection() {
        return wineList.state;
    }
}
