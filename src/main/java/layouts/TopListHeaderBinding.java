/*
 * Holds each view of the top list header as passed in once after inflation. All fields are final,
 * so a binding keeps the same views for its whole life.
 */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltator.views.AspectRatioImageView;

/** The winetipslist_header of activity_top_lists_details. */
public final class TopListHeaderBinding {
    public final LinearLayout rootView;
    public final View divider1;
    public final ImageView imgAuthor;
    /**
     * The banner is the only view of this custom image type; the other images are plain
     * ImageViews.
     */
    public final AspectRatioImageView imgBanner;
    /**
     * Four plain image views share the ImageView type, so only their order in the constructor call
     * keeps them apart.
     */
    public final ImageView imgFeatured;
    public final ImageView imgFeaturedAuthor;
    public final ImageView imgUserImage;
    public final LinearLayout llForHeaderContent;
    public final LinearLayout llForRateMoreWines;
    public final RelativeLayout rlForAuthor;
    /**
     * Seven views here share the TextView type, and the same order rule holds for them.
     */
    public final TextView stillGettingYourTest;
    public final TextView txtAuthorName;
    public final TextView txtByUserForAuthor;
    public final TextView txtDescription;
    public final TextView txtHeader;
    public final TextView txtLetsDoIt;
    public final TextView txtRateMoreWinesForRecomendations;

    /**
     * Takes seventeen views in field order. Swapping two arguments of the same type, such as two
     * TextViews or two LinearLayouts, still compiles and silently binds the wrong view.
     */
    public TopListHeaderBinding(LinearLayout rootView, View divider1, ImageView imgAuthor, AspectRatioImageView imgBanner,
            ImageView imgFeatured, ImageView imgFeaturedAuthor, ImageView imgUserImage, LinearLayout llForHeaderContent,
            LinearLayout llForRateMoreWines, RelativeLayout rlForAuthor, TextView stillGettingYourTest,
            TextView txtAuthorName, TextView txtByUserForAuthor, TextView txtDescription, TextView txtHeader,
            TextView txtLetsDoIt, TextView txtRateMoreWinesForRecomendations) {
        this.rootView = rootView;
        this.divider1 = divider1;
        this.imgAuthor = imgAuthor;
        this.imgBanner = imgBanner;
        this.imgFeatured = imgFeatured;
        this.imgFeaturedAuthor = imgFeaturedAuthor;
        this.imgUserImage = imgUserImage;
        this.llForHeaderContent = llForHeaderContent;
        this.llForRateMoreWines = llForRateMoreWines;
        this.rlForAuthor = rlForAuthor;
        this.stillGettingYourTest = stillGettingYourTest;
        this.txtAuthorName = txtAuthorName;
        this.txtByUserForAuthor = txtByUserForAuthor;
        this.txtDescription = txtDescription;
        this.txtHeader = txtHeader;
        this.txtLetsDoIt = txtLetsDoIt;
        this.txtRateMoreWinesForRecomendations = txtRateMoreWinesForRecomendations;
    }
}
