/*
 * Supplies sticky section headers for the taste profile search list by reading the activity
 * adapter's cursor, whose column 1 holds each row's type. Rows of the same type form one section
 * titled by titleFor, and each section's icon follows the type. Every lookup moves the shared
 * cursor to the requested position and then back, so the adapter's own reads are not disturbed. A
 * position of -1 returns false, an empty title or icon 0 without touching the cursor.
 */
package app.ui.actions2;

import android.database.Cursor;

import com.soltator.elbevik.R$drawable;
import com.soltator.elbevik.R$string;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;

import app.sections.StickyHeaderDecoration;

public class TasteProfileSearchHeaderProvider implements StickyHeaderDecoration.HeaderProvider {
    public final TasteProfileSearchActivity activity;

    public TasteProfileSearchHeaderProvider(TasteProfileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isHeader(int adapterPosition) {
        if (adapterPosition == -1) {
            return false;
        }
        Cursor currentCursor = this.activity.adapter.cursor;
        int prevPosition = currentCursor.getPosition();
        currentCursor.moveToPosition(adapterPosition);
        String title = titleFor(currentCursor);
        String prevTitle = title;
        // The first row has no row before it, so its title is compared with itself.
        if (!currentCursor.isFirst()) {
            currentCursor.moveToPrevious();
            prevTitle = titleFor(currentCursor);
        }
        currentCursor.moveToPosition(prevPosition);
        // Position 0 is always a header; later rows are headers only when their title differs from
        // the row before. For example, types REGION, REGION, GRAPE give headers at positions 0 and
        // 2.
        return !(adapterPosition != 0) || !title.equals(prevTitle);
    }

    @Override
    public CharSequence getHeaderTitle(int adapterPosition) {
        if (adapterPosition == -1) {
            return "";
        }
        Cursor currentCursor = this.activity.adapter.cursor;
        int prevPosition = currentCursor.getPosition();
        currentCursor.moveToPosition(adapterPosition);
        String title = titleFor(currentCursor);
        currentCursor.moveToPosition(prevPosition);
        return title;
    }

    @Override
    public int getHeaderIcon(int adapterPosition) {
        if (adapterPosition == -1) {
            return 0;
        }
        Cursor currentCursor = this.activity.adapter.cursor;
        int prevPosition = currentCursor.getPosition();
        currentCursor.moveToPosition(adapterPosition);
        // Column 1 holds the item type.
        String type = currentCursor.getString(1);
        int indicatorDrawableId = R$drawable.ic_category_fill_16;
        int hashCode = type.hashCode();
        // The hash comparison only narrows the choice and equals confirms the type: REGION and
        // GRAPE get their own icons, while WINE_STYLE and any other type keep the category icon.
        if (hashCode != -1881466124) {
            if (hashCode != -604486181) {
                if (hashCode == 68077867 && type.equals("GRAPE")) {
                    indicatorDrawableId = R$drawable.ic_grape_fill_16;
                }
            } else if (type.equals("WINE_STYLE")) {
            }
        } else if (type.equals("REGION")) {
            indicatorDrawableId = R$drawable.ic_location_fill_16;
        }
        currentCursor.moveToPosition(prevPosition);
        return indicatorDrawableId;
    }

    public final String titleFor(Cursor cursor) {
        // isSearching picks the plain section names during a search and the popular ones
        // otherwise; WINE_STYLE and unknown types share the styles title. A null type makes the
        // String switch throw NullPointerException.
        switch (cursor.getString(1)) {
            case "REGION":
                return this.activity.getString(this.activity.adapter.isSearching ? R$string.regions : R$string.popular_regions);
            case "GRAPE":
                return this.activity.getString(this.activity.adapter.isSearching ? R$string.Grapes : R$string.popular_grapes);
            case "WINE_STYLE":
            default:
                return this.activity.getString(this.activity.adapter.isSearching ? R$string.styles : R$string.popular_styles);
        }
    }
}
