/*
 * A comment's id, creation time, text and user.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;
import java.util.Date;

public class CommentBasic {
    public Long id;
    public Date created_at;
    public String text;
    public UserBackend user;
}
