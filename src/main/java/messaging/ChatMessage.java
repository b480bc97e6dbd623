/*
 * One chat line: who sent it and its text, both fixed.
 */
package messaging;

public class ChatMessage {

    public final String sender;

    public final String text;

    public ChatMessage(String sender, String text) {
        this.sender = sender;
        this.text = text;
    }
}
