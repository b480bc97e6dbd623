/*
 * Applies a medium typeface and a per-type foreground colour to each listed span range of an
 * editable review text. This is done while holding the review screen's lock. The text watcher is
 * detached before the edits and attached again after, so it is not listening while the spans are
 * set.
 */
package app.listeners;

import android.text.Editable;
import android.text.style.ForegroundColorSpan;

import com.soltator.activities.ReviewActivity;
import com.soltator.views.SpannableTextView;

import java.util.List;

import fonts.FontLoader;
import helpers.EditableWatcher;
import helpers.TextSpans;
import soltator.web.app.R;

public final class SpanApplyRunnable implements Runnable {
   public final ReviewActivity activity;
   public final Editable text;
   public final List spans;
   public final long[] ranges;

   @Override
   public final void run() {
      ReviewActivity reviewActivity = this.activity;
      Editable editable = this.text;
      List spanList = this.spans;
      long[] rangeValues = this.ranges;
      // Locking on the activity serialises this work with any other code that synchronises on the
      // same screen.
      synchronized(reviewActivity) {
         EditableWatcher.getInstance().detach(editable);

         for(int i = 0; i < spanList.size(); ++i) {
            try {
               // Each element must be a TextSpans.Span: start and end give the character range,
               // and type supplies the colour resource.
               TextSpans.Span span = (TextSpans.Span)spanList.get(i);
               // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
               editable.setSpan(new SpannableTextView.CustomTypefaceSpan(FontLoader.getFont(reviewActivity.getBaseContext(), R.font.graphik_medium)), span.start, span.end, 33);
               editable.setSpan(new ForegroundColorSpan(reviewActivity.getResources().getColor(span.type.getColorResourceId())), span.start, span.end, 33);
            } catch (Exception e) {
               // a span that cannot be applied is skipped
            }
         }

         // The watcher is reattached after the loop even when some spans fail, because each
         // failure is caught inside it.
         EditableWatcher.getInstance().attach(reviewActivity, editable);
      }

      System.currentTimeMillis();
      long startTime = rangeValues[0];
   }

   public SpanApplyRunnable(ReviewActivity activity, Editable text, List spans, long[] ranges) {
      this.activity = activity;
      this.text = text;
      this.spans = spans;
      this.ranges = ranges;
   }
}
