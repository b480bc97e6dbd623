package com.google.mlkit.vision.text.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognizer;

import java.util.Collections;

/**
 * Stand-in for ML Kit's on-device text recognition model, which can't run here: it finds no text
 * in any image.
 */
public class TextRecognizerImpl implements TextRecognizer {

    @Override
    public Task<Text> process(InputImage image) {
        return Tasks.forResult(new Text(Collections.emptyList()));
    }

    /** Holds no model, so there is nothing to release. */
    public void close() {
    }
}
