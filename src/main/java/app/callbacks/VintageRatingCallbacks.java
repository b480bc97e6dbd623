/*
 * Reports vintage selection and rating and price edits. The boolean flags tell whether a change
 * came from the user, is a half star, or came from a note.
 */
package app.callbacks;

import com.soltator.databasemanager.vivinomodels.UserVintage;

public interface VintageRatingCallbacks {

    void onVintageSelected(UserVintage userVintage);

    void onRatingChanged(Float ratingPreviousValue, boolean isFromUser, boolean isHalfStar);

    void onRatingSaved(Float ratingValue, boolean isFromUser, boolean isHalfStar, boolean isFromNote);

    void onRatingCleared();

    void onPriceChanged(Float price, boolean isFromUser);
}
