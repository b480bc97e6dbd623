/*
 * A banner record: its type, click action, optional question and answer, and a payload. It is
 * serializable, along with its nested parts.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class Banner implements Serializable {
    public Long id;
    public String type;
    public BannerAction action;
    public String question;
    public String answer;
    public BannerPayload payload;
}
