/*
 * Runs one deferred action on the thread that executes it, chosen by an integer selector set at
 * construction together with a target object and one argument. run() casts both objects to the
 * types its case expects and then does a single task. These tasks include completing a deferred
 * value once, finishing a scheduled job, updating activity or fragment views, queuing a search
 * request, or fetching country data over the network. Cases 13 and 16 make blocking network calls,
 * and cases 11, 13, 14 and 16 then pass their results to the UI thread through runOnUiThread with
 * another runnable.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import app.adventures.AdventureManager;

import images.ImageLoader;
import images.ImageRequest;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.activities.PostUserStoryActivity.LineCountWatcher;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.jsonModels.CountryManager;
import com.soltator.elbevik.activities.RegionPageDetailActivity.ResponseHandler;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.views.CustomHorizontalScroll;
import com.soltator.views.SpannableTextView;

import deferred.ResultCallback;
import deferred.DeferredValue;

import app.listeners.ActionRunnable;

import app.network.ApiManager;

import search.SearchQueue;
import presentation.SearchPresentation;

import app.elbevik.ExploreResultsAdapter;

import app.screens.TasteProfileHolder;

import app.wine.cards.ReviewsFragment;
import app.wine.cards.ScreenController;

import analytics.Analytics;

import deferred.Deferred;
import deferred.DeferredState;

import merchandizing.MerchandizingSection;

import util.Pair2;

import retrofit2.Response;

import profile.ProfileView;

import runnables.CountryRunnable;

import soltator.dispatch.TaskRunnable;

import soltator.web.app.R;

import app.content.FileStorageUtils;
import app.content.RegionMapper;

import java.io.IOException;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator3;

/**
 * Runs one of several posted actions, chosen by {@code type}, on the given target and argument.
 */
public final class DispatchRunnable implements Runnable {
	/**
	 * Receiver of the action. Its real type depends on type, and a mismatch only shows as a
	 * ClassCastException when run() casts it.
	 */
	public final Object instance;
	/**
	 * Argument of the action, cast in each case. Case 12 accepts two different argument types.
	 */
	public final Object data;
	/**
	 * Selects the case in run(). Values 0 to 17 have their own cases, and any other value,
	 * including negatives, goes to the default merchandizing handler.
	 */
	public final int type;

	/**
	 * Nothing is checked here, so a wrong pairing of objects and selector fails only later, inside
	 * run().
	 */
	public DispatchRunnable(Object instance, Object data, int type) {
		this.type = type;
		this.instance = instance;
		this.data = data;
	}

	@Override
	public final void run() {
		// Every case returns right after its action, so exactly one action runs for each call.
		switch (type) {
			case 2: {
				// A deferred can be completed only once. The check, the removal of the waiter and
				// the storing of the result all happen under the deferred's monitor.
				Deferred deferred = (Deferred) instance;
				ResultCallback callback = (ResultCallback) data;
				DeferredValue.Handler waiter;
				synchronized (deferred) {
					if (deferred.result != DeferredState.UNSET) {
						// On a second completion the method throws before it touches the waiter or
						// the stored result.
						throw new IllegalStateException("provide() can be called only once.");
					}
					waiter = deferred.waiter;
					deferred.waiter = null;
					deferred.result = callback;
				}

				// The waiter is called outside the lock, so its code never runs while the
				// deferred's monitor is held. With no waiter, the callback simply stays stored in
				// result.
				if (waiter != null) {
					waiter.handle(callback);
				}
				return;
			}
			// Reports the job as finished, and the false argument asks the scheduler not to
			// reschedule it.
			case 1: {
				((JobInfoSchedulerService) instance).jobFinished((JobParameters) data, false);
				return;
			}
			case 3: {
				CapturePostPhotoActivity activity = (CapturePostPhotoActivity) this.instance;
				Uri uri = (Uri) this.data;
				try {
					// If loading the image from the URI throws IOException, onPhotoCaptured is
					// skipped and nothing is reported.
					activity.onPhotoCaptured(FileStorageUtils.loadFromUri(uri));
				} catch (IOException ignored) {
				}
				return;
			}
			case 4: {
				MoodImageDetailsActivity activity = (MoodImageDetailsActivity) this.instance;
				activity.viewPager.setAdapter(activity.imageAdapter);
				// The page indicator is attached and shown only for two or more images. With a
				// single image its visibility is left unchanged.
				if (activity.imageAdapter.getItemCount() > 1) {
					CircleIndicator3 indicator3 = activity.findViewById(R.id.indicator);
					indicator3.setViewPager(activity.viewPager);
					indicator3.setVisibility(View.VISIBLE);
				}
				// Jumps straight to the page of the given item, without smooth scrolling.
				activity.viewPager.setCurrentItem((activity.imageAdapter).getPosition((MoodImageDetailsActivity.Item) this.data), false);
				return;
			}
			case 5: {
				LineCountWatcher watcher = (LineCountWatcher) instance;
				BottomSheetBehavior<View> behavior = (BottomSheetBehavior<View>) this.data;
				// Expands the bottom sheet (BottomSheetBehavior state 3 is STATE_EXPANDED) only
				// when the review note has grown past two lines.
				if (watcher.activity.reviewNote.getLineCount() > 2)
					behavior.setState(3);
				return;
			}
			case 6: {
				SearchWineActivity activity = (SearchWineActivity) this.instance;
				View exceptView = (View) this.data;
				// Each long-pressed row other than exceptView is scrolled back to its left edge
				// and disabled. The list is then cleared, so exceptView is the only entry kept, or
				// none when it is null.
				for (View view : activity.longPressedItems) {
					if (view != null && view != exceptView) {
						CustomHorizontalScroll hScroll = (CustomHorizontalScroll) view;
						hScroll.fullScroll(View.FOCUS_LEFT);
						hScroll.setDisableStatus(true);
					}
				}
				activity.longPressedItems.clear();
				if (exceptView != null)
					activity.longPressedItems.add(exceptView);
				return;
			}
			case 7: {
				SearchWineActivity activity = (SearchWineActivity) this.instance;
				PopupWindow popupWindow = (PopupWindow) this.data;
				int[] location = new int[2];
				activity.basicSwitcher.getLocationOnScreen(location);
				// The popup is anchored top-end, with its y one switcher-height above the
				// switcher's top on screen. For example, a top at 400 px and a height of 100 px
				// give y = 300.
				popupWindow.showAtLocation(activity.basicSwitcher, Gravity.END | Gravity.TOP, 0, location[1] - activity.basicSwitcher.getHeight());
				return;
			}
			case 8: {
				VintageDetailsActivity activity = (VintageDetailsActivity) this.instance;
				Statistics stats = (Statistics) this.data;
				float average = stats.ratingsAverage;
				Analytics.getInstance().trackEvent(
						Analytics.AnalyticsEvent.REMINDERS_GUIDE_SHOW, "Guide", "Avr rating explainer"
				);
				// Ranges are: 3.0 or below is below average, above 3.0 and under 3.8 is above
				// average, 3.8 to 4.1 inclusive is pretty good, and above 4.1 is very rare. For
				// example, 3.8 and 4.1 both read as pretty good, and 4.15 reads as very rare.
				if (average <= 3.0F) {
					activity.binding.ratingExplainer.setText(R.string.thats_below_average);
				} else if (average < 3.8F) {
					activity.binding.ratingExplainer.setText(R.string.thats_above_average);
				} else if (average <= 4.1F) {
					activity.binding.ratingExplainer.setText(R.string.thats_pretty_good);
				} else {
					activity.binding.ratingExplainer.setText(R.string.thats_very_rare);
				}
				activity.binding.ratingExplainer.setVisibility(View.VISIBLE);
				// The explainer slides in from the bottom while its alpha is reset to 0 and faded
				// to 1 over the system long animation time.
				Animation animation = AnimationUtils.loadAnimation(activity.getBaseContext(), R.anim.in_from_bottom);
				activity.binding.ratingExplainer.startAnimation(animation);
				activity.binding.ratingExplainer.setAlpha(0.0f);
				activity.binding.ratingExplainer.setVisibility(View.VISIBLE);
				activity.binding.ratingExplainer.animate().
						alpha(1.0f).
						setDuration(activity.getResources().getInteger(android.R.integer.config_longAnimTime)).
						start();
				return;
			}
			case 9: {
				VintageDetailsActivity activity = (VintageDetailsActivity) this.instance;
				Uri tasteProfileBgImageUrl = (Uri) this.data;
				ImageRequest request = ImageLoader.get()
						.load(tasteProfileBgImageUrl);
				// The image uses the activity's transformation, skips the fade, is deferred and is
				// fitted to the background view's size.
				request.transform(activity.imageTransformation);
				request.fadeDisabled = true;
				request.deferred = true;
				request.fit();
				request.into(activity.binding.tasteProfileBackground, null);
				return;
			}
			case 10: {
				ReviewsFragment fragment = (ReviewsFragment) this.instance;
				ScreenController.ScreenItem screenItem = (ScreenController.ScreenItem) this.data;
				// The flag is set before posting, so it is already true when the posted step runs
				// later from the item view's message queue.
				fragment.postPending = true;
				screenItem.itemView.post(new androidx.activity.DataLoadedStep(fragment, 12));
				return;
			}
			case 11: {
				ProfileFragment fragment = (ProfileFragment) this.instance;
				UserVintage userVintage = (UserVintage) this.data;
				// The lookup of rate challenges for this vintage runs on the current thread. Only
				// the resulting list goes to the UI thread.
				ArrayList<Pair2<UserAdventure, Challenge>> challenges = AdventureManager.getInstance().findChallenges(userVintage, Challenge.Action.RATE);
				fragment.getActivity().runOnUiThread(new TaskRunnable(fragment, challenges, 15));
				return;
			}
			case 12: {
				SearchAllSoltatorFragment fragment = (SearchAllSoltatorFragment) this.instance;
				// The presentation switcher hands its type here: the results adapter keeps it and redraws.
				if (this.data instanceof SearchPresentation.Type) {
					fragment.searchAdapter.presentation = (SearchPresentation.Type) this.data;
					fragment.searchAdapter.notifyDataSetChanged();
					return;
				}
				// Any argument that is not a presentation type must be a search request. The
				// request is dropped when the fragment has no queue, and it is enqueued under the
				// queue's monitor.
				SearchQueue.Request request = (SearchQueue.Request) this.data;
				SearchQueue queue = fragment.searchQueue;
				if (queue != null) {
					synchronized (queue) {
						queue.enqueue(request, false);
					}
				}
				return;
			}
			case 13: {
				WinePromoFragment fragment = (WinePromoFragment) this.instance;
				SpannableTextView organizeView = (SpannableTextView) this.data;

				// An empty country preference skips the request entirely. execute() is a
				// synchronous Retrofit call, so this case blocks whichever thread runs it.
				String value = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
				String stateCode = Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), fragment.getResources());

				if (!TextUtils.isEmpty(value)) {
					try {
						Response<CountryManager> response = ApiManager.getInstance().getService().getCountryManager(value, value, stateCode).execute();

						if (response != null && response.isSuccessful()) {
							final CountryManager countryManager = response.body();

							if (countryManager != null) {
								final User user = countryManager.user;

								// The view is updated only when the response carries a user with
								// an alias and the fragment is still added. A failed response, an
								// empty body or an IOException leaves the view untouched.
								if (user != null && user.getAlias() != null && fragment.isAdded())
									fragment.getActivity().runOnUiThread(new CountryRunnable(fragment, organizeView, countryManager, 1));
							}
						}
					} catch (IOException ignored) {
					}
				}

				return;
			}
			case 14: {
				ResponseHandler handler = (ResponseHandler) this.instance;
				// The region from the response body is normalized here, before the handoff to the
				// UI thread.
				RegionBackend region = (RegionBackend) ((Response<?>) this.data).body();
				RegionMapper.normalize(region);
				handler.activity.runOnUiThread(new DispatchRunnable2(handler, region, 12));
				return;
			}
			case 15: {
				StyleBrowserActivity activity = (StyleBrowserActivity) this.instance;
				Intent intent = (Intent) this.data;
				activity.startActivity(intent);
				return;
			}
			case 16: {
				ExploreResultsAdapter fragment = (ExploreResultsAdapter) this.instance;
				ProfileView screen = (ProfileView) this.data;
				String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
				// Follows the same country lookup as case 13, but it checks that the activity is
				// not finishing rather than that a fragment is added.
				String stateCode = Address.getStateCode(CoreApplication.instance.getPreferences().getString("pref_key_state", null), fragment.activity.getResources());
				if (!TextUtils.isEmpty(country)) {
					try {
						Response<CountryManager> response = ApiManager.getInstance().getService().getCountryManager(country, country, stateCode).execute();
						if (response != null && response.isSuccessful()) {
							final CountryManager countryManager = response.body();
							if (countryManager != null) {
								final User user = countryManager.user;
								if (user != null && user.getAlias() != null && !fragment.activity.isFinishing()) {
									fragment.activity.runOnUiThread(new ActionRunnable(screen, countryManager, 9));
								}
							}
						}
					} catch (IOException ignored) {
					}
				}
				return;
			}
			case 17: {
				TasteProfileHolder holder = (TasteProfileHolder) this.instance;
				TasteProfileHolder.Args args = (TasteProfileHolder.Args) this.data;
				// Binds the holder with the two values carried in the argument object.
				holder.bind(args.first, args.second);
				return;
			}
			case 0: {
				final ViolationPolicies.PolicyListener policy = (ViolationPolicies.PolicyListener) this.instance;
				final ViolationException violation = (ViolationException) this.data;
				// These Kotlin checks throw if the policy or the violation is null, before the
				// listener is reached.
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(policy, "$policy");
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(violation, "$violation");
				policy.listener.onViolation(violation);
				return;
			}
			default: {
				// Reached for every selector without its own case, so the target must then be a
				// merchandizing handler and the argument a campaign.
				MerchandizingSection.Handler handler = (MerchandizingSection.Handler) this.instance;
				handler.onCampaign((MerchandizingCampaign) this.data);
				return;
			}
		}
	}
}
