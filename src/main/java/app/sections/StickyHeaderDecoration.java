/*
 * Adapts two callback styles to SectionHeaderDecoration. Each constructor wraps its callback's
 * header test and title function in a Titles object. Only the HeaderProvider form keeps its
 * provider; bind then puts that position's icon at the start of the header TextView before the
 * base class binds. Titles gives every header white and no color set.
 */
package app.sections;

import android.graphics.Color;
import android.text.SpannableString;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ColorSet;

import decorations.SectionHeaderDecoration;

// Sticky headers over a list: a title where a new section starts (SectionCallback), or a title with an icon (HeaderProvider)
public class StickyHeaderDecoration extends SectionHeaderDecoration {
    public final HeaderProvider headerProvider;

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

    public StickyHeaderDecoration(int headerHeight, int headerLayoutRes, SectionCallback sections) {
        // The method references are bound to the callback right away, so sections must not be
        // null. headerProvider stays null, which turns the icon step off.
        super(headerHeight, true, new Titles(sections::isNewSection, sections::getSectionTitle), headerLayoutRes);
        headerProvider = null;
    }

    public StickyHeaderDecoration(int headerHeight, int headerLayoutRes, HeaderProvider headers) {
        super(headerHeight, true, new Titles(headers::isHeader, headers::getHeaderTitle), headerLayoutRes);
        // Keeping the provider is what lets bind ask it for icons later.
        headerProvider = headers;
    }

    @Override
    public void bind(RecyclerView parent, int position) {
        // The icon is set only when the header view is a TextView, so the icon form needs a layout
        // whose root is a TextView.
        if (headerProvider != null && headerView instanceof TextView)
            ((TextView) headerView).setCompoundDrawablesRelativeWithIntrinsicBounds(headerProvider.getHeaderIcon(position), 0, 0, 0);
        // The icon is set first and the base bind runs after it; position is passed through
        // unchanged.
        super.bind(parent, position);
    }

    static class Titles implements SectionHeaderDecoration.SectionCallback {
        final java.util.function.IntPredicate isHeader;
        final java.util.function.IntFunction<CharSequence> title;

        Titles(java.util.function.IntPredicate isHeader, java.util.function.IntFunction<CharSequence> title) {
            this.isHeader = isHeader;
            this.title = title;
        }

        @Override
        public boolean isHeaderPosition(int position) {
            // Hands the position straight to the wrapped test, either isNewSection or isHeader.
            return isHeader.test(position);
        }

        @Override
        public SpannableString getHeaderTitle(int position) {
            // Wraps whatever title the wrapped function returns, for every position.
            return new SpannableString(title.apply(position));
        }

        @Override
        public int getHeaderColor(int position) {
            // Every header gets white, whatever its position.
            return Color.WHITE;
        }

        @Override
        public ColorSet getHeaderColorSet(int position) {
            return null;
        }
    }
}
