package async;

// Work whose result get() computes.
public abstract class Task {

    public abstract Object get() throws Exception;
}
