package transformers;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

// Pulls each page toward the centre by twice the offset per page, so the neighbours' edges show
public class OffsetPageTransformer implements ViewPager2.PageTransformer {
    public final int offset;

    public OffsetPageTransformer(int offset) {
        this.offset = offset;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-2 * offset * position);
    }
}
