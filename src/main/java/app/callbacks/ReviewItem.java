/*
 * A read-only contract for one wine review entry. It exposes review ids, note, rating and dates,
 * wishlist and cellar state, the label scan with its vintage, and match and upload status. It also
 * covers wine, winery, region and place names, social counts, price details and a featured flag.
 * Boxed getters such as getCommentsCount, getLikesCount and getVCPrice may return null, which the
 * primitive getters cannot.
 */
package app.callbacks;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Currency;
import java.util.Date;

public interface ReviewItem {

    long getReviewId();

    long getLocalReviewId();

    LabelScan getLabelScan();

    Vintage getVintage();

    UserVintage getUserVintage();

    String getReviewNote();

    float getReviewRating();

    Date getCreatedAt();

    Date getReviewDate();

    boolean isWishListed();

    Date getWishlistedAt();

    Uri getImageUri();

    MatchStatus getMatchStatus();

    UploadStatus getUploadStatus();

    String getActionType();

    String getWineName();

    String getWineryName();

    String getRegionName();

    String getPersonalNote();

    String getVintageYear();

    String getCountryCode();

    float getStatisticsRatingsAverage();

    Integer getCommentsCount();

    Integer getLikesCount();

    Uri getUserImage();

    int getCellarCount();

    double getPriceAmount();

    Currency getPriceCurrency();

    int getPriceBottleQuantity();

    String getPlaceName();

    String getPricePlaceName();

    Float getVCPrice();

    float getMedianAmount();

    Currency getCurrency();

    boolean isFeatured();
}
