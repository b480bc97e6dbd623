package grid;

public final class SpanGrid {

    // The span count goes by either name; an implementation gives one of them
    public interface CountSource {
        default int count() {
            return getCount();
        }

        default int getCount() {
            return count();
        }
    }
}
