/*
 * Context-availability listener that forwards each onContextAvailable call to the owning
 * StyleDetailBaseActivity's inject() and ignores the context; that activity's flag turns repeat
 * calls into no-ops.
 */
package app.ui.actions2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public class StyleDetailContextListener implements OnContextAvailableListener {
    public final StyleDetailBaseActivity styleDetail;

    public StyleDetailContextListener(StyleDetailBaseActivity activity) {
        this.styleDetail = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        styleDetail.inject();
    }
}
