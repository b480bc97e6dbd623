/*
 * Translation result: a list of translated texts, each with its target language.
 */
package com.soltator.restmanager.jsonModels;

import java.util.List;

public class BingTranslate {
    public List<Translation> translations;

    public static class Translation {
        public String text;
        public String to;
    }
}
