/*
 * Shows the actions offered after a review as rows of a ShareOptionsAdapter, driven by LiveData on
 * a ReviewActionsViewModel that is shared with the host activity. onAttach requires the host to
 * implement ReviewActionsCallback, and onViewCreated then builds the adapter, gets the view model,
 * wires its observers, starts the offline-places request and enables share targets from
 * preferences. Methods that touch the adapter or view model rely on onViewCreated having set them
 * first. Facebook linking either refreshes an existing token and asks for the profile or starts a
 * login, and onActivityResult routes the outcome back to the adapter, the feed listener and the
 * callback manager.
 */
package com.soltator.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.profile.ShareOptionsAdapter;
import app.profile.ShareOptionsAdapter.ShareTarget;
import analytics.AnalyticsTracker;
import compat.ContextResources;
import app.content.EmailConstants;
import app.content.PlaceEventPoster;
import app.content.ShareHelper;
import app.content.SubscriptionSet;
import app.content.TwitterSupport;
import app.database.DaoSession;
import decorations.DividerDecoration;
import app.network.ApiManager;
import app.tasks.ActionRunnable;
import app.tasks.FacebookMeCallback;
import text.StringBuilderHelper;
import utils.PackageUtils;
import app.viewmodels.ReviewActionsViewModel;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.views.databinding.FragmentReviewActionsBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import logging.AppLogger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import soltator.web.app.R;

/**
 * Also receives ShareOptionsAdapter events as its listener; the adapter gets both this fragment
 * and the host callback.
 */
public class ReviewActionsFragment extends Fragment implements ShareOptionsAdapter.ShareOptionsListener {

    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Set in onAttach, so it is non-null by the time onViewCreated hands it to the adapter.
     */
    public ReviewActionsCallback callback;
    /**
     * Rows are refreshed by position: 0 for the header and name, 1 for the personal list, 2 for
     * Facebook and 3 for the favorite.
     */
    public ShareOptionsAdapter adapter;
    public File cacheFile;
    public ReviewActionsViewModel viewModel;
    public final SubscriptionSet subscriptions = new SubscriptionSet();
    public FragmentReviewActionsBinding binding;

    public AnalyticsTracker analytics;
    /**
     * A non-null value makes connectFacebook refresh it instead of starting a login; a successful
     * refresh replaces it.
     */
    public AccessToken accessToken;

    /**
     * When set, Facebook activity results that get past the login-failure check are forwarded to
     * it.
     */
    public CallbackManager callbackManager;

    public ReviewActionsViewModel.FeedDialogListener feedDialogListener;

    /**
     * Holds the flag passed to connectFacebook.
     */
    public boolean facebookShareEnabled;


	/**
	 * Refreshes an existing token or, with no token, starts a read-permission login whose result
	 * comes back through onActivityResult.
	 */
	public void connectFacebook(boolean shareToFacebook) {
		this.facebookShareEnabled = shareToFacebook;
		if (accessToken != null) {
			AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
				@Override
				public void OnTokenRefreshed(AccessToken accessToken) {
                    ReviewActionsFragment.this.accessToken = accessToken;
                    GraphRequest request = GraphRequest.newMeRequest(accessToken,
                    new FacebookMeCallback(ReviewActionsFragment.this, accessToken, 4));
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
                    request.setParameters(parameters);
                    request.executeAsync();
				}

				@Override
				public void OnTokenRefreshFailed(FacebookException e) {
					// A failed refresh still sets the adapter's connected flag and redraws row 2,
					// as a finished login does.
					adapter.facebookConnected = true;
					adapter.notifyItemChanged(2);
				}
			});
		} else {
			try {
				LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(EmailConstants.FACEBOOK_READ_PERMISSIONS));
			} catch (Exception e) {
				Log.e("ReviewActionsFragment", "Exception", e);
				AppLogger.getInstance().logException(e);
			}
		}
	}

    /**
     * The host activity must implement this; onAttach throws ClassCastException otherwise.
     */
    public interface ReviewActionsCallback {
        void onReviewDismissed();
        void onSkipRequested();
        void onShareDismissed();
        void onSharingCancelled();
        void onBackRequested();
        void onPlaceSelected(Long placeId);
    }

    /**
     * Builds the share name for a vintage. A corrected winery name wins, with the year taken from
     * the global vintage if the user's year is uncorrected, and from the corrections otherwise.
     * For example, corrected name "Foo", corrected year "2015" and global year "2014" give "Foo
     * 2015". Returns null only when that branch does not apply and the global vintage is null.
     */
    public final String formatVintageName(UserVintage userVintageChosen, Vintage vintageGlobalChosen) {
        if (userVintageChosen != null && userVintageChosen.getLocal_corrections() != null && !com.google.android.gms.internal.mlkit_vision_common.CorrectionChecks.isWineryNameUncorrected(userVintageChosen)) {
            String shareNameBuilder = userVintageChosen.getLocal_corrections().getWinery_name();
            String vintageYear = com.google.android.gms.internal.mlkit_common.SmallHelpers.isVintageYearUncorrected(userVintageChosen) ? vintageGlobalChosen.getYear() : userVintageChosen.getLocal_corrections().getVintage_year();

            // The year is appended only if the global vintage has a year, so the global vintage
            // must be non-null on this path; a null chosen year adds just the space.
            if (!TextUtils.isEmpty(vintageGlobalChosen.getYear())) {
                shareNameBuilder = StringBuilderHelper.start(shareNameBuilder, " ").append(vintageYear != null ? vintageYear : "").toString();
            }

            return shareNameBuilder;

        } else if (vintageGlobalChosen != null) {
            if (TextUtils.isEmpty(vintageGlobalChosen.getYear())) {
                return vintageGlobalChosen.getLocal_wine().getName() != null ? vintageGlobalChosen.getLocal_wine().getName() : "";
            } else {
                // A null wine name becomes "", so name null and year "2014" give " 2014".
                return (vintageGlobalChosen.getLocal_wine().getName() != null ? vintageGlobalChosen.getLocal_wine().getName() : "") + " " + vintageGlobalChosen.getYear();
            }

        } else {
            return null;
        }
    }

    /**
     * Runs only while no place is selected. It stores the user's offline places locally and
     * publishes up to two of their local ids.
     */
    public void loadOfflinePlaces() {
        if (viewModel.selectedPlace.getValue() == null) {
            ApiManager.getInstance().getService().getUserOfflinePlaces(CoreApplication.getUserId()).enqueue(new Callback<List<PlaceBackend>>() {
                @Override
                public void onResponse(Call<List<PlaceBackend>> call, Response<List<PlaceBackend>> response) {
                    if (response.isSuccessful()) {
                        List<PlaceBackend> places = response.body();
                        ArrayList<Long> arrayList = new ArrayList<>();
                        // All places are posted in one transaction; it is marked successful only
                        // if the loop finishes, and the finally block ends it either way.
                        DaoSession.beginTransaction();

                        try {
                            Iterator<PlaceBackend> it = places.iterator();
                            while (it.hasNext()) {
                                PlaceBackend place = it.next();
                                PlaceEventPoster.post(place, false);
                                // Only the first two ids are kept, because the observer only
                                // checks for an empty list and for a size of two.
                                if (arrayList.size() < 2) {
                                    arrayList.add(place.getLocal_id());
                                }
                            }

                            DaoSession.setTransactionSuccessful();
                        } finally {
                            DaoSession.endTransaction();
                        }
                        // postValue is used because this runs on the network callback rather than
                        // on the main thread.
                        viewModel.offlinePlaceIds.postValue(arrayList);
                    }
                }

                // A network failure, like an unsuccessful response, leaves offlinePlaceIds
                // unchanged.
                @Override
                public void onFailure(Call<List<PlaceBackend>> call, Throwable th) {
                }
            });
        }
    }

	/**
	 * Tries the store's market URI first and falls back to the web listing when no activity can
	 * handle it.
	 */
	public final void openPlayStore(String packageName) {
		try {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		} catch (android.content.ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only Facebook request codes are handled, and a result without extras is ignored
        // entirely.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            Bundle extras = data != null ? data.getExtras() : null;
            if(extras != null) {
                String action = extras.getString("com.facebook.platform.protocol.PROTOCOL_ACTION");
                if("com.facebook.platform.action.request.FEED_DIALOG".equals(action)) {
                    if(feedDialogListener != null) {
                        feedDialogListener.onFeedShared();
                    }
                }
                // A login result marks Facebook as connected. A non-OK result disables the
                // Facebook target, shows an error and returns before the callback manager sees it.
                if (extras.containsKey("com.facebook.LoginFragment:Result")) {
                    adapter.facebookConnected = true;
                    adapter.notifyItemChanged(2);
                    if (resultCode != Activity.RESULT_OK) {
                        viewModel.setShareTargetAvailable(ShareTarget.FACEBOOK, false);
                        CoreApplication.showToast(R.string.error);
                        return;
                    }
                }
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof ReviewActionsCallback) {
            callback = (ReviewActionsCallback) activity;
        } else {
            // Fails fast so that callback can never be null when the adapter is built.
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReviewActionsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new ShareOptionsAdapter(callback, this);
        ShareHelper.getInstance();
        // Scoped to the activity, so the host and its other fragments see the same LiveData.
        viewModel = new ViewModelProvider(requireActivity()).get(ReviewActionsViewModel.class);
        // Each selected place reveals the list, hides the progress bar and adds the visit-place
        // header.
        viewModel.selectedPlace.observe(getViewLifecycleOwner(), place -> {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.loadingProgressBar.setVisibility(View.GONE);

            adapter.addHeaderItem(ReviewActionsViewModel.ActionItem.VISIT_PLACE);
            adapter.setSelectedPlace(place);
        });

        // Must come after the view model is assigned, since it reads selectedPlace.
        loadOfflinePlaces();

        viewModel.wineName.observe(getViewLifecycleOwner(), name -> {
            adapter.setDisplayName(name);
            adapter.notifyItemChanged(0);
        });

        // Any non-empty list marks the personal list (row 1), and exactly two ids also mark the
        // favorite (row 3). For example, one id gives favorite false and personal list true.
        viewModel.offlinePlaceIds.observe(getViewLifecycleOwner(), selectedPersLists -> {
            if (!selectedPersLists.isEmpty()) {
                adapter.setAddedFavorite(selectedPersLists.size() == 2);
                adapter.notifyItemChanged(3);
                adapter.setAddedToPersonalList(true);
                adapter.notifyItemChanged(1);
            }
        });

        viewModel.linkedWineries.observe(getViewLifecycleOwner(), linkedWineries -> {
            // Only the first linked winery's name goes into the header.
            adapter.addHeaderItem(ReviewActionsViewModel.ActionItem.VIEW_WINERY + " • " + linkedWineries.get(0).getNameOrDomain());
            adapter.notifyItemChanged(0);
        });

        viewModel.winery.observe(getViewLifecycleOwner(), winery -> {
            try {
                adapter.addHeaderItem(ReviewActionsViewModel.ActionItem.VIEW_WINERY + " • " + winery.getNameOrDomain());
                adapter.setWinerySet(winery.getDomain());
                adapter.setSelectedWinery(winery.getId());
                adapter.notifyItemChanged(0);
            } catch (NullPointerException ignored) {
            }
        });

        viewModel.reviewActions.observe(getViewLifecycleOwner(), reviewWithActions -> {
            adapter.setActions(viewModel.getActionItems(reviewWithActions.getFirst(), reviewWithActions.getSecond(), reviewWithActions.getThird()));
        });

        DividerDecoration itemDecor = new DividerDecoration(getContext(), 1);
        itemDecor.setDrawable(ContextResources.Drawables.getDrawable(getContext(), R.drawable.smoke_bright_backdrop_divider));
        binding.recyclerView.addItemDecoration(itemDecor);
        binding.recyclerView.setAdapter(adapter);
        this.analytics = new AnalyticsTracker();

        // While content is not ready the progress bar shows instead of the list; the local
        // pictures view is hidden in both cases.
        viewModel.contentReady.observe(getViewLifecycleOwner(), destinationWinery -> {
            binding.placeLocalPics.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(destinationWinery ? View.VISIBLE : View.GONE);
            binding.loadingProgressBar.setVisibility(destinationWinery ? View.GONE : View.VISIBLE);
        });

        // Instagram is offered only when its preference is on and the app is installed.
        if(CoreApplication.instance.getPreferences().getBoolean("instagram_sharing_button", false) && PackageUtils.isAppInstalled(getActivity(), "com.instagram.android")) {
            viewModel.setShareTargetAvailable(ShareTarget.INSTAGRAM, true);
        }

        // Facebook is linked only with a current, usable token and the preference on; the
        // profile_modified preference is passed as the share flag.
        if (AccessToken.getCurrentAccessToken() != null && !android.support.v4.media.FacebookTokens.isTokenUnusable() && CoreApplication.instance.getPreferences().getBoolean("fb_sharing_button", false)) {
            connectFacebook(CoreApplication.instance.getPreferences().getBoolean("profile_modified", false));
        }

		if (TwitterSupport.isAvailable() && CoreApplication.instance.getPreferences().getBoolean("twitter_sharing_button", false)) {
			viewModel.setShareTargetAvailable(ShareTarget.TWITTER, true);
		}

		// Starts a new background thread each time the view is created.
		new Thread(new ActionRunnable(this, 16)).start();
	}

}
