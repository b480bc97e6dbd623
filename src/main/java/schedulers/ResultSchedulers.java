package schedulers;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class ResultSchedulers {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    // Query results are handed over on the main thread
    public static Scheduler get() {
        return Schedulers.from(MAIN::post);
    }
}
