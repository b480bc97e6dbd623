/*
 * Chapter item that carries only fixed text.
 */
package com.soltator.models;

public class Default extends ChapterContentItemBase {
    public final String text;

    public Default(String text) {
        this.text = text;
    }
}
