package readings;

// One sample of the app's used heap memory
public class SampleReading {
    public final long timestampMicros;
    public final long usedHeapKb;

    public SampleReading(long timestampMicros, long usedHeapKb) {
        this.timestampMicros = timestampMicros;
        this.usedHeapKb = usedHeapKb;
    }
}
