package app.content;

import java.util.List;

// Whether a paged load is running and whether its last page has come.
public class PagingState {
    public boolean active;
    public boolean completed;

    public interface Listener {
        void onResult(List list, Long key);
    }
}
