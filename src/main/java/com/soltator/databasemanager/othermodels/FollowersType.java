/*
 * Follower list kinds, of which followings is the only one.
 */
package com.soltator.databasemanager.othermodels;

public enum FollowersType {
    followings
}
