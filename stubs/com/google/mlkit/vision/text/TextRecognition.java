package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

/**
 * Stand-in for ML Kit's TextRecognition entry point.
 */
public class TextRecognition {

    /**
     * Options are ignored here, unlike ML Kit.
     */
    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizerImpl();
    }
}
