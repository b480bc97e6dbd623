package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.core.TokenProvider;

// A task's result handed on to whoever waits for it; kind picks who that is.
public final class SuccessAction implements OnSuccessListener<Object> {
    public final Object target;
    public final int kind;

    public SuccessAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 1) {
            ((TokenProvider.GetTokenCompletionListener) target).onSuccess((String) result);
        }
    }
}
