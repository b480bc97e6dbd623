/*
 * Web content with an id, title and URL. ActivityItem converts web_content and menu_scan objects
 * into this class.
 */
package com.soltator.jsonModels;

public class WebContent {
    public Integer id;
    public String title;
    public String url;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
