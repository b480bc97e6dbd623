package app.content;

// Whether a paged load is running and whether its last page has come.
public class PagingState {
    public boolean active;
    public boolean completed;

    public interface Listener {
    }
}
