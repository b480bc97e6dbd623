package app.paging;

/**
 * An interface with no methods; implementing it adds only the type.
 */
public interface ListCallback {
}
