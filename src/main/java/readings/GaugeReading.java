package readings;

// One CPU time reading of the app's process
public class GaugeReading {
    public final long timestampMicros;
    public final long cpuTimeMicros;

    public GaugeReading(long timestampMicros, long cpuTimeMicros) {
        this.timestampMicros = timestampMicros;
        this.cpuTimeMicros = cpuTimeMicros;
    }
}
