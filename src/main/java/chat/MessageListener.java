/*
 * Callback that receives chat settings updates and participant changes.
 */
package chat;

import chatmodel.ChatSettings;
import chatmodel.Participant;

public interface MessageListener {
    void onMessageReceived(ChatSettings message);
    void onParticipantChanged(Participant location);
}
