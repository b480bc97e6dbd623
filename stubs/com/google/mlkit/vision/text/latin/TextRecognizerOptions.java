package com.google.mlkit.vision.text.latin;

/**
 * Stand-in for ML Kit's Latin-script recognizer options.
 */
public class TextRecognizerOptions {

    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();
}
