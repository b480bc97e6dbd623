/*
 * Holds the views of the wine club mixed-case layout, handed in already found, so callers reach
 * each view through a final field instead of looking it up by id. The constructor only stores its
 * arguments and does no inflating or checking, so a null passed in stays null.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.views.MixedCaseBottlesView;

/** layout wine_club_mixed_cases. */
public final class WineClubMixedCaseBinding {
    public final ConstraintLayout root;
    public final RoundedImageView background;
    public final ImageView bottomMask;
    public final CardView cardView;
    public final Button goToMyOrders;
    public final TextView message;
    public final MixedCaseBottlesView mixedCaseView;
    public final TextView title;
    public final Barrier topButtonBarrier;
    public final TextView trackYourOrder;
    public final Button whatsInTheCase;

    /**
     * The arguments map one-to-one onto the fields, in the same order. root is the
     * ConstraintLayout that the binding stands for.
     */
    public WineClubMixedCaseBinding(ConstraintLayout root, RoundedImageView background, ImageView bottomMask,
            CardView cardView, Button goToMyOrders, TextView message, MixedCaseBottlesView mixedCaseView, TextView title,
            Barrier topButtonBarrier, TextView trackYourOrder, Button whatsInTheCase) {
        this.root = root;
        this.background = background;
        this.bottomMask = bottomMask;
        this.cardView = cardView;
        this.goToMyOrders = goToMyOrders;
        this.message = message;
        this.mixedCaseView = mixedCaseView;
        this.title = title;
        this.topButtonBarrier = topButtonBarrier;
        this.trackYourOrder = trackYourOrder;
        this.whatsInTheCase = whatsInTheCase;
    }
}
