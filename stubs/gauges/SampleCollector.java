package gauges;

import android.os.SystemClock;

import com.google.firebase.perf.util.Timer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import perflog.PerfLogger;
import readings.SampleReading;

/**
 * Stand-in for Firebase Performance's memory gauge: reads the heap in use.
 */
public class SampleCollector {
    public static final PerfLogger logger = new PerfLogger();
    public final Queue<SampleReading> samples = new ConcurrentLinkedQueue<>();

    /**
     * Ignores the timer, from which Firebase Performance takes the timestamp.
     */
    public SampleReading collectSample(Timer timer) {
        Runtime runtime = Runtime.getRuntime();
        return new SampleReading(SystemClock.elapsedRealtimeNanos() / 1000, (runtime.totalMemory() - runtime.freeMemory()) / 1024);
    }
}
