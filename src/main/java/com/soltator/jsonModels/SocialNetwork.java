/*
 * Social networks: facebook, google or twitter, in lowercase.
 */
package com.soltator.jsonModels;

public enum SocialNetwork {
    facebook, google, twitter
}
