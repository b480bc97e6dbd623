/*
 * Controls a file-backed item: set its file and visibility, delete or cancel it, check readiness,
 * and expose an Emitter.
 */
package app.callbacks;

import app.stream.Emitter;

import java.io.File;

public interface FileActionCallbacks {

    void onDelete();

    boolean isReady();

    void onCancel();

    void setFile(File file);

    void setVisible(boolean isVisible);

    Emitter getEmitter();
}
