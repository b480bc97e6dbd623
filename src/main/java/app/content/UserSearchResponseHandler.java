package app.content;

import app.tasks.PairedActionRunnable;
import websocket.WebSocketClient;

// Hands user search results to the mention popup they were asked for.
public class UserSearchResponseHandler implements WebSocketClient.Listener {
    public final UserMentionPopup popup;

    public UserSearchResponseHandler(UserMentionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onResult(Object message) {
        popup.editText.post(new PairedActionRunnable(this, message, 4));
    }

    // A failed search finds nobody
    @Override
    public void onError(Throwable e) {
        onResult(null);
    }

    @Override
    public void onComplete() {
    }
}
