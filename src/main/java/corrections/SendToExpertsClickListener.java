package corrections;

import android.content.DialogInterface;

import com.soltator.usercorrections.activities.EditWineActivity;

// The confirmed "send to our experts" button: the wine's corrections are submitted.
public class SendToExpertsClickListener implements DialogInterface.OnClickListener {
    public final EditWineActivity activity;

    public SendToExpertsClickListener(EditWineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.submitChanges();
    }
}
