/*
 * An empty subclass: all its behaviour comes from InfoScreenActivity.
 */
package com.soltator.activities;

public class TwitterFriendsActivity extends InfoScreenActivity {
}
