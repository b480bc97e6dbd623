/*
 * A SectionedAdapter with nothing added; the constructor only passes the context on.
 */
package adapters;

import android.content.Context;

public class CurrencySectionAdapter extends SectionedAdapter {

    public CurrencySectionAdapter(Context context) {
        super(context);
    }
}
