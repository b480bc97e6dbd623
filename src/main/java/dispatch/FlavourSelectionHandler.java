/*
 * Reads the note EditText through the fragment's review container binding and edits its Editable
 * in place, so the field shows the change at once.
 */
package dispatch;

import android.text.Editable;
import android.widget.EditText;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import adapters.FlavourAdapter;
import notes.AddReviewContainerBinding;

// A tapped flavour keyword is written into the review note at the cursor, as a word of its own.
public final class FlavourSelectionHandler implements FlavourAdapter.Listener {
    public final DecimalReviewFragment fragment;
    public final int kind;

    public FlavourSelectionHandler(DecimalReviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onFlavourSelected(FlavorKeywordAndGroup flavour) {
        EditText note = (EditText) ((AddReviewContainerBinding) fragment.binding.addReviewContainer).reviewNote;
        Editable text = note.getText();
        // getSelectionStart is -1 when the field has no selection. Clamping to 0 puts the word at
        // the start of the note.
        int at = Math.max(note.getSelectionStart(), 0);
        String word = flavour.flavorKeyword.name;
        // Example: "oaky" with the cursor at 4 becomes "oaky cherry ". After whitespace, or at
        // position 0, no leading space is added. The trailing space is always added.
        if (at > 0 && !Character.isWhitespace(text.charAt(at - 1))) {
            word = " " + word;
        }
        text.insert(at, word + " ");
    }
}
