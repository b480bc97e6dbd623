package grid;

public final class SpanGrid {

    public interface CountSource {
        int count();
    }
}
