/*
 * One ranking entry: a view type number and its user.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

public class Rank {
    public Integer item_view_type;
    public UserBackend user;
}
