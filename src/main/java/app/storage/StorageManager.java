/*
 * Holds one process-wide LocalStorage backed by the private "local_storage" preferences file,
 * created on the first getInstance call.
 */
package app.storage;

import android.content.Context;

import com.soltator.CoreApplication;

public class StorageManager {

    static StorageManager instance;

    public final LocalStorage storage = new LocalStorage(
            CoreApplication.instance.getSharedPreferences("local_storage", Context.MODE_PRIVATE));

    /**
     * Being synchronized stops two first callers from creating two instances. The field
     * initializer reads CoreApplication.instance, which must be set by then.
     */
    public static synchronized StorageManager getInstance() {
        if (instance == null) {
            instance = new StorageManager();
        }
        return instance;
    }
}
