package ko;

// When the last label scan upload was queued.
public class ScanTimer {
    public static long uploadQueuedAt;
}
