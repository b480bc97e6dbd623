package loading;

import java.util.concurrent.atomic.AtomicBoolean;

// Loads a list page by page; loading is set while a reload from the first page is still owed.
public abstract class LoadMoreController {
    public final AtomicBoolean loading = new AtomicBoolean();

    public abstract void loadPage(int page);
}
