/*
 * Client-side chat options; muted stops notices for agents' incoming text.
 */
package chatmodel;

public class ChatSettings {

    public boolean muted;
}
