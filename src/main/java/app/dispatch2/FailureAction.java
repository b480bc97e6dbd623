package app.dispatch2;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.database.core.TokenProvider;

// A failed task handed on to whoever waits for its outcome; kind picks who that is.
public final class FailureAction implements OnFailureListener {
    public final Object target;
    public final int kind;

    public FailureAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        if (kind == 1) {
            ((TokenProvider.GetTokenCompletionListener) target).onError(e.getMessage());
        }
    }
}
