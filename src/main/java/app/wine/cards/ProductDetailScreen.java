package app.wine.cards;

// A paged product list; the host knows its screen, its next page and where it was opened from.
public abstract class ProductDetailScreen {
    public interface ProductDetailHost {
        ProductDetailScreen getScreen();

        Object getPageKey();

        Object getSource();
    }

    public abstract void showPage(Object pageKey, boolean append, Object source);

    public abstract void showFirstPage(Object pageKey, boolean append, Object source, boolean reset);
}
