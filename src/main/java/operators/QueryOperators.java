package operators;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class QueryOperators {
    // Query results are delivered on the main thread
    public static final Scheduler DEFAULT = Schedulers.from(new Handler(Looper.getMainLooper())::post);
}
