/*
 * Title and message text of an announcement.
 */
package com.soltator.jsonModels;

public class Announcement {
    public String title;
    public String message;
}
