package app.decorations;

public final class StickyHeaderDecoration {

    // Tells which rows head a group, and their title and icon.
    public interface HeaderProvider {
        boolean isHeader(int position);

        CharSequence getHeaderTitle(int position);

        int getHeaderIcon(int position);
    }
}
