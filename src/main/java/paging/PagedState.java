package paging;

// A list whose items arrive in ranges; loadRequested is set once a range was asked of the pager.
public abstract class PagedState {
    public boolean loadRequested;
    public Pager pager;

    public interface Pager {
        void loadRange(PagedState state, int start, int end);
    }

    public abstract int getCount();
}
