package app.paging;

/**
 * Declares no members, so it works only as a type marker.
 */
public interface QueryCallback {
}
