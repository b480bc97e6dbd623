/*
 * Immutable body holding the vintage id to move a user vintage to.
 */
package com.soltator.requestbodies;

public class ChangeVintageUserVintageBody {
    public final Long vintage_id;

    public ChangeVintageUserVintageBody(Long vintageId) {
        this.vintage_id = vintageId;
    }
}
