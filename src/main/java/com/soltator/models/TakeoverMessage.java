/*
 * Takeover message texts, the answer given and a top image.
 */
package com.soltator.models;

public class TakeoverMessage {
    public String header;
    public String text;
    public String title_message;
    public String message;
    public String action_button;
    public String answer_given;
    public Image top_image_url;
}
