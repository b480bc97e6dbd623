/*
 * Lists wine styles as single-text rows in the platform's simple list layout, each showing the
 * style's name.
 */
package adapters;

import android.content.Context;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.List;

// One row per wine style, showing its name.
public class WineStylesAdapter extends TextRowAdapter<WineStyle> {
    public final List<WineStyle> styles;

    public WineStylesAdapter(Context context, List<WineStyle> styles) {
        super(context, styles, android.R.layout.simple_list_item_1);
        this.styles = styles;
    }

    @Override
    protected void bind(TextView row, WineStyle style) {
        // A style whose name is null gets an empty row.
        row.setText(style.getName());
    }
}
