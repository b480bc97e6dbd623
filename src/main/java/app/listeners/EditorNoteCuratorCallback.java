/*
 * Fills the editor note's curator section from a successful response. The caption gets the user's
 * alias, and Picasso loads the user's small square image into the curator image view. Failures and
 * error responses leave both views as they were.
 */
package app.listeners;

import com.soltator.activities.EditorNoteActivity;
import com.soltator.jsonModels.CountryManager;
import com.soltator.views.PicassoHelper;

import soltator.web.app.R;

public class EditorNoteCuratorCallback implements retrofit2.Callback<CountryManager> {
    public final EditorNoteActivity activity;

    public EditorNoteCuratorCallback(EditorNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<CountryManager> call, retrofit2.Response<CountryManager> countryManagerApiResponse) {
        if (countryManagerApiResponse.isSuccessful()) {
            CountryManager cm = countryManagerApiResponse.body();
            // A missing user puts an empty alias into the formatted string rather than a null.
            activity.curatorTextView.setText(activity.getString(R.string.by_x_wine_curator_at_soltator, cm.user != null ? cm.user.getAlias() : ""));

            // Any missing link among user, image or variations passes null to load instead of
            // throwing.
            com.squareup.picasso.RequestCreator builder = com.squareup.picasso.Picasso.get()
                .load(cm.user != null && cm.user.image != null && cm.user.image.variations != null ?
                        cm.user.image.variations.small_square : null);
            builder.transform(PicassoHelper.profileImageTransformation);
            builder.fit();
            builder.centerCrop();
            builder.transform(PicassoHelper.borderedProfileImageTransformation);
            builder.into(activity.curatorImageView, null);
        }
    }

    @Override
    public void onFailure(retrofit2.Call<CountryManager> call, Throwable throwable) {
        // ignore
    }
}
