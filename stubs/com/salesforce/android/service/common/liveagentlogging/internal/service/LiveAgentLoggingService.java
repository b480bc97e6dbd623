package com.salesforce.android.service.common.liveagentlogging.internal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Salesforce Live Agent logging service (the SDK can't be had): it accepts no
 * binding, so a logging client's connect fails.
 */
public class LiveAgentLoggingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
