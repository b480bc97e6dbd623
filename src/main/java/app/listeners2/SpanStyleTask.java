/*
 * Styles matched flavor keywords inside editable review text. It asks TextLinkifier to clear the
 * text, then gives each match a medium-weight custom typeface and a foreground colour taken from
 * its flavor group, and finally linkifies the text again. The whole pass holds the fragment's
 * lock, so two runs on the same fragment do not interleave their span changes.
 */
package app.listeners2;

import android.text.Editable;
import android.text.style.ForegroundColorSpan;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.views.SpannableTextView;

import java.util.List;

import soltator.web.app.R;

import content.FlavorKeywordMatcher;
import app.content.TextLinkifier;
import fonts.FontCache;

public final class SpanStyleTask implements Runnable {
    public final DecimalReviewFragment fragment;
    public final Editable text;
    public final List spans;
    public final long[] ids;

    @Override
    public final void run() {
        synchronized (this.fragment) {
            TextLinkifier.getInstance().clear(this.text);
            for (int i = 0; i < this.spans.size(); i++) {
                try {
                    FlavorKeywordMatcher.Match match = (FlavorKeywordMatcher.Match) this.spans.get(i);
                    // Once the fragment has no activity, styling stops, but the linkify step after
                    // the loop still runs.
                    if (this.fragment.getActivity() == null) {
                        break;
                    }
                    // Font and colour cover the same match range; if an exception is thrown
                    // between the two calls, that match keeps only the font and the loop moves on.
                    this.text.setSpan(new SpannableTextView.CustomTypefaceSpan(FontCache.getFont(
                            this.fragment.getActivity().getBaseContext(), R.font.graphik_medium)), match.start, match.end, 33);
                    this.text.setSpan(new ForegroundColorSpan(this.fragment.getResources()
                            .getColor(match.group.getColorResourceId())), match.start, match.end, 33);
                } catch (Exception ignored) {
                }
            }
            TextLinkifier.getInstance().linkify(this.fragment.getContext(), this.text);
        }
        System.currentTimeMillis();
        long startTime = this.ids[0];
    }

    public SpanStyleTask(DecimalReviewFragment fragment, Editable editable, List list, long[] jArr) {
        this.fragment = fragment;
        this.text = editable;
        this.spans = list;
        this.ids = jArr;
    }
}
