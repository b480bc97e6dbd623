package app.common;

import android.view.View;

// The note that a wine is sold by an outside shop; hidden for good once dismissed.
public class ExternalShopMessageCard {
    public View messageView;
}
