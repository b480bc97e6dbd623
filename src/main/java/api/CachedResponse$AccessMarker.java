package api;

/**
 * The marker type of CachedResponse's constructor; nothing is passed in it.
 */
class CachedResponse$AccessMarker {
}
