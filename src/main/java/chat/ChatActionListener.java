/*
 * Callback for user actions in a chat: choosing a suggestion or answer, submitting a form, or
 * receiving a notice string.
 */
package chat;

import chatmodel.Answer;
import chatmodel.Form;
import chatmodel.Suggestion;

public interface ChatActionListener {
    void onSuggestionSelected(Suggestion suggestion);
    void onAnswerSelected(Answer answer);
    void onFormSubmitted(Form form);
    void onNotice(String notice);
}
