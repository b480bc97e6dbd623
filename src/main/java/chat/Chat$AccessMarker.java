package chat;

/**
 * The marker type of Chat's constructor; nothing is passed in it.
 */
class Chat$AccessMarker {
}
