package com.salesforce.android.chat.ui.internal.prechat;

import android.app.Activity;

/**
 * Stand-in for the Salesforce chat SDK's pre-chat form screen (the SDK can't be had); the app only
 * tells it apart from its own screens.
 */
public class PreChatActivity extends Activity {
}
