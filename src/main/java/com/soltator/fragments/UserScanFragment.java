/*
 * Shows the photo of a label the user scanned and, from the stored scan and review, either a
 * prompt to rate it or the rating date, rating and note. It runs after
 * VintageBaseFragment.onViewCreated, which reads the "model" argument into imageModel and sets up
 * the wish list and checkout. This class adds the label image from the "user_labeL_uri" argument
 * and reads the UserVintage and Review rows that imageModel points to. Without imageModel or a
 * scan date, only the image is shown.
 */
package com.soltator.fragments;

import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;
import com.soltator.views.ViewUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;

import app.market.band.CardModels;

import app.database.DaoSession;

import soltator.web.app.R;

import app.content.TextLinkifier;

public class UserScanFragment extends VintageBaseFragment {
    public UserScanFragment() {
        // This layout must also contain the wish_list and checkout views that the base class looks
        // up.
        super(R.layout.fragment_user_scan);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super runs first, so imageModel is already set when the checks below use it.
        super.onViewCreated(view, savedInstanceState);

        // Without arguments or a label Uri, nothing is filled in, not even the scan details.
        if (getArguments() == null) {
            return;
        }

        Uri imageUri = getArguments().getParcelable("user_labeL_uri");
        if (imageUri == null) {
            return;
        }

        ImageView userScan = view.findViewById(R.id.user_scan);
        TextView actionDate = view.findViewById(R.id.action_date);
        MaterialButton rateItNow = view.findViewById(R.id.rate_it_now);
        Chip yourRating = view.findViewById(R.id.your_rating);
        TextView seeReview = view.findViewById(R.id.see_review);

        TextView review = view.findViewById(R.id.review);
        CheckBox reviewRating = view.findViewById(R.id.review_rating);

        ArrayList transformations = new ArrayList<>();
        transformations.add(PicassoHelper.greyBackgroundTransformation);
        transformations.add(PicassoHelper.whiteBorderTransformation);

        // The placeholder and error drawables are the same. fit() waits until userScan has been
        // measured and scales the image into it, with centerInside keeping the whole label
        // visible; both transformations run in list order.
        RequestCreator userLabel = Picasso.get().load(imageUri);
        userLabel.noFade();
        userLabel.placeholder(2131233222);
        userLabel.error(2131233222);
        userLabel.transform(transformations);
        userLabel.fit();
        userLabel.centerInside();
        userLabel.into(userScan, null);

        if (imageModel != null) {
            // Both rows are loaded by the ids held in imageModel, and either may come back null.
            UserVintage userVintage = DaoSession.getUserVintageDao().load(imageModel.userVintageId);
            Review lastReview = DaoSession.getReviewDao().load(imageModel.reviewId);

            // A scan date is required for any text; without one only the image shows.
            if (userVintage != null && userVintage.getScanned_at() != null) {
                String scanDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(userVintage.getScanned_at());

                // No review linked to this scan yet
                if (userVintage.getReview_id() == null) {
                    // Unrated scans show the scan date and a rate-it-now button.
                    actionDate.setText(getString(R.string.you_scanned_it_on, scanDate));

                    rateItNow.setIcon(ReviewViewHelper.getGradientDecimalIcon(getContext()));
                    rateItNow.setVisibility(View.VISIBLE);
                    rateItNow.setOnClickListener(new com.stripe.android.paymentsheet.ForwardingClickListener(this, 27));
                } else {
                    // If imageModel's review cannot be loaded, the method stops here and
                    // actionDate stays unset.
                    if(lastReview == null) {
                        return;
                    }

                    // The rated date is the review's creation time, not the scan time.
                    String ratedDate = DateFormat.getDateInstance(DateFormat.MEDIUM).format(lastReview.getCreated_at());
                    actionDate.setText(getString(R.string.you_rated_it_on, ratedDate));

                    seeReview.setVisibility(View.VISIBLE);
                    seeReview.setOnClickListener(new com.stripe.android.stripe3ds2.views.ReviewClickListener(this, 22));

                    float rating = lastReview.getRating();
                    String ratingString = TextUtils.getRatingString(rating);

                    if (android.text.TextUtils.isEmpty(lastReview.getNote())) {
                        // With no note, only the chip shows the rating, tinted for that rating
                        // value on both its icon and its stroke.
                        ColorStateList iconTintForRating = ReviewViewHelper.getIconTintForRating(rating);

                        yourRating.setChipIconTint(iconTintForRating);
                        yourRating.setChipStrokeColor(iconTintForRating);

                        yourRating.setText(ratingString);
                        yourRating.setVisibility(View.VISIBLE);
                    } else {
                        String reviewText = lastReview.getNote();

                        Matcher matcher = CardModels.NOTE_PATTERN.matcher(reviewText);
                        // Each match of NOTE_PATTERN is replaced by its first capture group.
                        String replace = matcher.replaceAll("$1");

                        review.setText(replace);
                        TextLinkifier.getInstance().linkify(review, false);

                        CharSequence text = review.getText();
                        // Copying into a SpannableString keeps the link spans that linkify added,
                        // so the indent can be added on top of them.
                        SpannableString spannableString = new SpannableString(text);

                        reviewRating.setText(ratingString);
                        // Measured with unspecified specs (0, 0) because the badge may not be laid
                        // out yet, which gives its natural width.
                        reviewRating.measure(0, 0);

                        // Indent the first line so the rating badge fits before the note
                        int paddingStart = (int) (reviewRating.getMeasuredWidth() + ViewUtils.dipToPixelNew(getContext(), 4));

                        // Example: a 100 px badge plus 4 dp (8 px at density 2) gives a 108 px
                        // indent on the first line and 0 on the rest; a span over the first
                        // character is enough because the margin applies to the whole first
                        // paragraph.
                        LeadingMarginSpan span = new LeadingMarginSpan.Standard(paddingStart, 0);
                        spannableString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        review.setText(spannableString);

                        review.setVisibility(View.VISIBLE);

                        reviewRating.setVisibility(View.VISIBLE);
                    }

                }
            }
        }
    }
}
