package com.google.android.gms.gcm;

import android.os.Bundle;

/**
 * Stand-in for the GCM network manager's task parameters: the extras a task was scheduled with.
 */
public class TaskParams {
    public final Bundle extras;

    public TaskParams(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
