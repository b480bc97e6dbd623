package profile;

import android.content.Context;

// The profile row that opens the adventure library
public class AdventureLibraryHolder {
    public final Context context;

    public AdventureLibraryHolder(Context context) {
        this.context = context;
    }
}
