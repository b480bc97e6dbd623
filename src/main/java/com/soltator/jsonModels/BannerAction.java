/*
 * Banner actions; click is the only value defined, in lowercase.
 */
package com.soltator.jsonModels;

public enum BannerAction {
    click
}
