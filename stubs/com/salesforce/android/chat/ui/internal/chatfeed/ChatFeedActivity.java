package com.salesforce.android.chat.ui.internal.chatfeed;

import android.app.Activity;

/**
 * Stand-in for the Salesforce chat SDK's chat feed screen (the SDK can't be had); the app only
 * tells it apart from its own screens.
 */
public class ChatFeedActivity extends Activity {
}
