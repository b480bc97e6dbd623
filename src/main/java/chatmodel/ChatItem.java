/*
 * Empty model type, holding no data and no behavior.
 */
package chatmodel;

public class ChatItem {
}
