package com.stripe.android.googlepaylauncher;

import com.google.android.gms.tasks.Task;

import it.y_2;

/**
 * Stand-in for Stripe's Google Pay repository: Google Pay counts as ready only when the readiness
 * check succeeded and said so.
 */
public class DefaultGooglePayRepository {

    public static void a(DefaultGooglePayRepository repository, y_2<Boolean> ready, Task task) {
        ready.value = task.isSuccessful() && Boolean.TRUE.equals(task.getResult());
    }
}
