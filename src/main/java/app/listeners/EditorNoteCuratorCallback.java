package app.listeners;

import com.soltator.activities.EditorNoteActivity;
import com.soltator.jsonModels.CountryManager;
import com.soltator.views.PicassoHelper;

import soltator.web.app.R;

public class EditorNoteCuratorCallback implements sz.d_2<CountryManager> {
    public final EditorNoteActivity activity;

    public EditorNoteCuratorCallback(EditorNoteActivity activity) {
        this.activity = activity;
    }

    /**
     * Fills curator name and avatar; a missing user gives an empty alias and a null image URL, and
     * failed responses leave both views unchanged.
     */
    @Override
    public void a(sz.b_2<CountryManager> call, sz.x_2<CountryManager> countryManagerApiResponse) {
        if (countryManagerApiResponse.a()) {
            CountryManager cm = countryManagerApiResponse.b;
            activity.curatorTextView.setText(activity.getString(R.string.by_x_wine_curator_at_soltator, cm.user != null ? cm.user.getAlias() : ""));

            bk.a0_2 builder = bk.w_2.d()
                .f(cm.user != null && cm.user.image != null && cm.user.image.variations != null ?
                        cm.user.image.variations.small_square : null);
            builder.b.c(PicassoHelper.profileImageTransformation);
            builder.d = true;
            builder.a();
            builder.b.c(PicassoHelper.borderedProfileImageTransformation);
            builder.j(activity.curatorImageView, null);
        }
    }

    @Override
    public void e(sz.b_2<CountryManager> call, Throwable throwable) {
        // ignore
    }
}
