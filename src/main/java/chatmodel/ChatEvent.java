/*
 * Empty model type; it declares no fields or methods.
 */
package chatmodel;

public class ChatEvent {
}
