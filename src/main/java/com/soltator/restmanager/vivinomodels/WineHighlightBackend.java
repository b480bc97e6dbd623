/*
 * Highlight from getWineHighlights: a vintage id and message text.
 */
package com.soltator.restmanager.vivinomodels;

public class WineHighlightBackend {
    public Long vintage_id;
    public String message;
}
