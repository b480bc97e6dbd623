/*
 * Pairs an int id with a UserBackend; only the user reference can be null.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

public class LikeBasic {
    public int id;
    public UserBackend user;
}
