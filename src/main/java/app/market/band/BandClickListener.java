/*
 * Runs one of six click actions, chosen by the integer kind, on a target and payload whose types
 * depend on that kind. Kind 0 opens the preference screen with a shared-image transition. Kind 1
 * animates a price-range option. Kind 2 logs analytics and opens explore results. Kind 3 plays a
 * video. Kind 4 reports a wine action and closes the fragment. Any other kind launches a
 * range-filtered explore. Each branch casts target and payload itself, so the constructor caller
 * must pair the kind with matching object types.
 */
package app.market.band;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.soltator.activities.VideoPlayActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.models.ExploreBand;
import com.soltator.winedetails.WineActionsFragment;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import app.content.ExploreLauncher;
import app.content.ExploreQueryFormatter;
import editorial.ExploreBandBinder;
import editorial.VideoBinder;
import filters.RangeFilterBinder;
import questionnaire.PriceRangeOption;
import app.dispatch2.ViewBinder;
import views.ViewAnimations;

/**
 * Click listener that runs one of several band actions, chosen by {@code kind}.
 */
public final class BandClickListener implements View.OnClickListener {

	/**
	 * Values 0 to 4 pick their own branch and every other value falls into the range-filter
	 * default. Note the constructor takes (target, payload, kind), not the field order.
	 */
	public final int kind;
	public final Object target;
	public final Object payload;

	public BandClickListener(Object target, Object payload, int kind) {
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}

	@Override
	public final void onClick(View v) {

		// A kind paired with the wrong target or payload type throws ClassCastException only when
		// the view is clicked, not when the listener is built.
		switch (kind) {
			case 0: {
				TasteProfileBand target = (TasteProfileBand) this.target;
				ImageView profileImg = (ImageView) payload;

				Intent profileIntent = new Intent(target.activity, UserPreferenceActivity.class);
				// The transition name "shared_profile_image" has to match the shared image in the
				// destination screen, or the image will not animate across.
				ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(target.activity,
						profileImg, "shared_profile_image");
				target.activity.startActivity(profileIntent, options.toBundle());
			}
			break;
			case 1: {
				TasteProfileQuestionnairePriceRangeFragment fragment = (TasteProfileQuestionnairePriceRangeFragment) this.target;
				PriceRangeOption controller = (PriceRangeOption) payload;
				int questionIndex = TasteProfileQuestionnairePriceRangeFragment.QUESTION_INDEX;

				// The listener is cleared before the animation starts, so a second tap cannot
				// start another animation and binder while the first one runs.
				v.setOnClickListener(null);
				ViewAnimations.animateClick(v, new ViewBinder(fragment, controller));
			}
			break;
			case 2: {
				ExploreBandBinder target = (ExploreBandBinder) this.target;
				ExploreBand band = (ExploreBand) this.payload;

				// The band type is "Today-editorial" when articleId is non-null and "Merchandizing
				// explore band" otherwise, and articleId is sent either way.
				Analytics.getInstance().track(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", target.articleId != null ? "Today-editorial" : "Merchandizing explore band", "Article ID", target.articleId, "Action", "Show all wines");

				Intent resIntent = new Intent();
				// The results activity is named by a string, so renaming that class fails only at
				// runtime when startActivity cannot resolve it.
				resIntent.setClassName(target.context, "com.soltator.activities.ExploreResultsActivity");
				resIntent.setData(Uri.parse(ExploreQueryFormatter.format(band.exploreQuery)));
				target.context.startActivity(resIntent);
			}
			break;
			case 3: {
				VideoBinder target = (VideoBinder) this.target;
				String url = (String) this.payload;
				int viewType = VideoBinder.VIEW_TYPE;

				Intent intent = new Intent(target.context, VideoPlayActivity.class);
				intent.putExtra("EXTRA_NAME_VIDEO_URL", url);
				target.context.startActivity(intent);
			}
			break;
			case 4: {
				WineActionsFragment actionsFragment = (WineActionsFragment) this.target;
				Review review = (Review) this.payload;

				// The third argument is true exactly when a review was passed; the other flags are
				// fixed.
				actionsFragment.callback.onWineActionSelected(null, true, review != null, true);
				actionsFragment.dismiss();
			}
			break;
			default: {
				RangeFilterBinder.OptionAdapter target = (RangeFilterBinder.OptionAdapter) this.target;
				RangeFilterBinder.OptionAdapter.OptionHolder itemHolder = (RangeFilterBinder.OptionAdapter.OptionHolder) this.payload;

				Float[] yearFilters = RangeFilterBinder.getRange();
				ExploreLauncher vintageBuilder = new ExploreLauncher(target.context);
				// Exactly one of the two flags is set. Position 0 gives firstOptionSelected=true
				// and otherOptionSelected=null, and position 3 gives otherOptionSelected=true and
				// firstOptionSelected=null.
				vintageBuilder.otherOptionSelected = itemHolder.getAdapterPosition() == 0 ? null : true;
				vintageBuilder.firstOptionSelected = itemHolder.getAdapterPosition() == 0 ? true : null;
				// The shared range array supplies index 0 as the minimum and index 1 as the
				// maximum, so it must hold at least two entries.
				vintageBuilder.rangeMin = yearFilters[0];
				vintageBuilder.rangeMax = yearFilters[1];
				vintageBuilder.launchedFromBand = true;
				vintageBuilder.launch();
			}
			break;
		}
	}
}
