/*
 * Task failure listener that passes the throwable to ErrorLogger. The ChatContext argument is not
 * kept, and the failed task is not inspected.
 */
package chat;

import logging.ErrorLogger;

import tasks.Task;

public class ChatFailureListener implements Task.FailureListener {

    public ChatFailureListener(ChatContext parent) {
    }

    @Override
    public void onFailure(Task<?> errorResponse, Throwable throwable) {
        ErrorLogger.log(throwable);
    }
}
