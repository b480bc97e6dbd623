package adventure;

import android.content.Context;
import android.widget.FrameLayout;

// Shows the smart delivery state; its controller reloads it.
public class SmartDeliveryView extends FrameLayout {
    public Controller controller;

    public interface Controller {

        void refresh();
    }

    public SmartDeliveryView(Context context) {
        super(context);
    }
}
