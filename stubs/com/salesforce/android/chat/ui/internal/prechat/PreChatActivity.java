package com.salesforce.android.chat.ui.internal.prechat;

import android.app.Activity;
import android.os.Bundle;

import app.dialogs.DialogHelper;

/**
 * Stand-in for the Salesforce chat SDK's pre-chat form screen (the SDK can't be had): it shows the
 * app's pre-chat form, which starts the chat, for the subject it is given (extra "subject"), and
 * closes with it.
 */
public class PreChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogHelper.showPreChat(this, getIntent().getStringExtra("subject")).setOnDismissListener(dialog -> finish());
    }
}
