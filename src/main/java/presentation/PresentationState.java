package presentation;

import android.view.View;

// The wine club presentation's current slot, and the animation still to run into it
public class PresentationState {
    public View container;
    public Object pendingAnimation;
}
