/*
 * Immutable image entry with an id, a URI, a file path and a date, all held as strings.
 */
package com.soltator.models;

public class Img {
    public final String id;
    public final String uri;
    public final String path;
    public final String date;

    public Img(String id, String uri, String path, String date) {
        this.id = id;
        this.uri = uri;
        this.path = path;
        this.date = date;
    }
}
