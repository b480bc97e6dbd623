/*
 * Receives the result of opening a live chat and reports it to the chat listener, sending the case
 * subject first when there is one.
 */
package support;

import android.app.Activity;
import android.text.TextUtils;

import chatmodel.Suggestion;

import mj.a_2;

// Hears the live chat session open: the case subject is the visitor's first message
public class ChatSessionCallback implements a_2.ResultHandler<kf.a_2> {

    public final DialogHelper.ChatListener listener;
    public final hf.d_2 chat;
    public final Activity activity;
    public final String subject;

    public ChatSessionCallback(DialogHelper.ChatListener listener, hf.d_2 chat, Activity activity, String subject) {
        this.listener = listener;
        this.chat = chat;
        this.activity = activity;
        this.subject = subject;
    }

    @Override
    public void a(a_2<kf.a_2> async, kf.a_2 session) {
        // Without c there is nothing to send to or hand on, so the listener hears only about the
        // failure.
        if (session.c == null) {
            listener.onChatFailed();
            return;
        }
        // The subject is sent before onChatStarted; an empty or null subject sends nothing.
        if (!TextUtils.isEmpty(subject)) session.c.sendMessage(new Suggestion.Builder(subject));
        listener.onChatStarted(session.c);
    }
}
