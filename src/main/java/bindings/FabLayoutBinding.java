package bindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.soltator.views.FloatingActionMenu;

/** The fab_layout menu with its label and wine list buttons. */
public final class FabLayoutBinding {
    public final FloatingActionMenu rootView;
    public final FloatingActionMenu fabMenu;
    public final FloatingActionButton fabLabel;
    public final FloatingActionButton fabWinelist;

    /** buttonCount: the number of buttons the menu shows (its own toggle included). */
    public FabLayoutBinding(FloatingActionMenu rootView, FloatingActionMenu fabMenu, FloatingActionButton fabLabel,
            FloatingActionButton fabWinelist, int buttonCount) {
        this.rootView = rootView;
        this.fabMenu = fabMenu;
        this.fabLabel = fabLabel;
        this.fabWinelist = fabWinelist;
    }
}
