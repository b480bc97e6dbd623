/*
 * Turns web addresses into links and colours @mentions in the ruby colour in user text. linkify
 * prepares a TextView once, while attach hooks an EditText so mentions are recoloured after every
 * edit. Both paths end in highlightMentions, which removes all foreground colour spans and then
 * colours each match again. The two interfaces only declare callbacks for the screens that use it,
 * and a single shared INSTANCE is used.
 */
package app.content;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import soltator.web.app.R;

// Web links and @mentions in user texts: made tappable when shown, coloured while typed.
public final class TextLinkifier {
    public static final TextLinkifier INSTANCE = new TextLinkifier();
    public static final Pattern MENTION = Pattern.compile("@\\w+");

    public interface Listener {
        void clearReviewText();

        void onDiscardReview();

        void onSubmitReview();

        void setTextWatcherEnabled(boolean enabled);

        void updateRemainingCharacters();
    }

    public interface MentionListener {
        void onBackPressed();

        boolean onCreateOptionsMenu(Menu menu);

        boolean onOptionsItemSelected(MenuItem item);

        void updateCharactersLeft();

        // Off while a mention is written into the text, so that the edit does not count as typing
        void setTextWatchersActive(boolean active);
    }

    public static TextLinkifier getInstance() {
        return INSTANCE;
    }

    /**
     * When enabled is false no links are added, but mentions are still coloured. The
     * SpannableString copy keeps the URL spans that Linkify set while the colours are added.
     */
    public void linkify(TextView view, boolean enabled) {
        if (enabled) {
            Linkify.addLinks(view, Linkify.WEB_URLS);
        }
        SpannableString text = new SpannableString(view.getText());
        highlightMentions(text);
        view.setText(text);
    }

    /**
     * Adds URL spans to the given text in place and leaves mention colours alone.
     */
    public void linkify(Context context, Spannable text) {
        Linkify.addLinks(text, Linkify.WEB_URLS);
    }

    public void clear(Spannable text) {
        // Removes only URL spans; mention colours stay.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            text.removeSpan(span);
        }
    }

    public void highlightMentions(Spannable text) {
        // Clearing every ForegroundColorSpan first keeps colours from stacking on each pass and
        // uncolours text that is no longer a mention. It also removes any other foreground colours
        // in the text.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        // Read from the application context, so no view or activity context is needed.
        int color = ContextCompat.getColor(CoreApplication.instance, R.color.ruby);
        for (Matcher m = MENTION.matcher(text); m.find(); ) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed just before or after a mention from taking
            // its colour.
            text.setSpan(new ForegroundColorSpan(color), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void applyStyles(EditText editText) {
        highlightMentions(editText.getText());
    }

    // Mentions are coloured as the user types.
    public void attach(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting spans changes no characters, so this does not start the watcher again.
                highlightMentions(s);
            }
        });
        // Colours text already in the field, since the watcher reacts only to later edits.
        applyStyles(editText);
    }

    public String formatForSave(String text) {
        // Only leading and trailing whitespace is removed; null text throws.
        return text.trim();
    }

    public String getPlainText(String text) {
        return text;
    }
}
