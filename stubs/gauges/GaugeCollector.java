package gauges;

import android.os.Process;
import android.os.SystemClock;

import com.google.firebase.perf.util.Timer;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import perflog.PerfLogger;
import readings.GaugeReading;

/**
 * Stand-in for Firebase Performance's CPU gauge: reads the process's CPU time.
 */
public class GaugeCollector {
    public static final PerfLogger logger = new PerfLogger();
    public final Queue<GaugeReading> readings = new ConcurrentLinkedQueue<>();

    /**
     * Ignores the timer, from which Firebase Performance takes the timestamp.
     */
    public GaugeReading collectReading(Timer timer) {
        return new GaugeReading(SystemClock.elapsedRealtimeNanos() / 1000, Process.getElapsedCpuTime() * 1000);
    }
}
