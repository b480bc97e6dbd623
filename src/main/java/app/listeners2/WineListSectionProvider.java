/*
 * Supplies sticky section headers for the wine list from the SECTION column of the adapter's
 * cursor. Both lookups move that shared cursor to the requested row and then back to where it was,
 * so code reading the cursor afterwards finds it unchanged.
 */
package app.listeners2;

import android.database.Cursor;
import android.text.TextUtils;

import app.sections.StickyHeaderDecoration;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.fragments.BaseWineListFragment;

public class WineListSectionProvider implements StickyHeaderDecoration.SectionCallback {

    public final BaseWineListFragment fragment;

    public WineListSectionProvider(BaseWineListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isNewSection(int charPos) {
        // -1 stands for no position and never starts a section.
        if (charPos == -1) return false;
        final Cursor cursor = fragment.adapter.cursor;
        int position = cursor.getPosition();
        cursor.moveToPosition(charPos);
        // Position is saved before moving so it can be restored in both branches below.
        String section = capitalizeFirst(cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name())));
        String previous;
        // On the first row the previous value is the row's own section, so the comparison alone
        // shows no change; the charPos == 0 test makes row 0 a section start.
        if (!cursor.isFirst()) {
            cursor.moveToPrevious();
            previous = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
            cursor.moveToPosition(position);
        } else {
            previous = section;
            cursor.moveToPosition(position);
        }
        String previousSection = capitalizeFirst(previous);
        // Compares capitalized values, so "red" followed by "Red" stays one section, while "Red"
        // then "White" starts one at the second row.
        return charPos == 0 || section == null || !section.equals(previousSection);
    }

    @Override
    public CharSequence getSectionTitle(int charPos) {
        // -1 gives an empty title.
        if (charPos == -1) return "";
        final Cursor cursor = fragment.adapter.cursor;
        int position = cursor.getPosition();
        cursor.moveToPosition(charPos);
        String section = cursor.getString(cursor.getColumnIndex(UserVintageUnified.CustomColumns.SECTION.name()));
        cursor.moveToPosition(position);
        return capitalizeFirst(section);
    }

    /**
     * Uppercases only the first character and keeps the rest; null or empty input gives "", e.g.
     * "sparkling" becomes "Sparkling".
     */
    public final String capitalizeFirst(String s) {
        String result = "";
        if (!TextUtils.isEmpty(s)) {
            result = s.substring(0, 1).toUpperCase() + (s.length() > 1 ? s.substring(1) : "");
        }
        return result;
    }

    @Override
    public int getSectionHeaderId(int position) {
        // Every row reports header id 0.
        return 0;
    }
}
