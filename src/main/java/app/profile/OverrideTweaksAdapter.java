package app.profile;

import android.content.Context;

// The tweak list of the override screen
public class OverrideTweaksAdapter extends TweakAdapter {

    public final Context context;

    public OverrideTweaksAdapter(Context context) {
        this.context = context;
    }
}
