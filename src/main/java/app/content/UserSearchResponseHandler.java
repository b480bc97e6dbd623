package app.content;

// Hands user search results to the mention popup they were asked for.
public class UserSearchResponseHandler {
    public final UserMentionPopup popup;

    public UserSearchResponseHandler(UserMentionPopup popup) {
        this.popup = popup;
    }
}
