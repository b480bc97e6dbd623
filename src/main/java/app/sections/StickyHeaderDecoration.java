package app.sections;

import androidx.recyclerview.widget.RecyclerView;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    public interface SectionCallback {
        boolean isNewSection(int position);

        CharSequence getSectionTitle(int position);

        int getSectionHeaderId(int position);
    }

    public interface HeaderProvider {
        boolean isHeader(int position);

        CharSequence getHeaderTitle(int position);

        int getHeaderIcon(int position);
    }
}
