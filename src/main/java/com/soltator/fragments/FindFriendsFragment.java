/*
 * Lets the user find people to follow, either through a paged web-socket search on typed text or
 * by picking a social network pill and filtering friends loaded from Facebook, Google contacts or
 * Twitter. onCreateView wires the pills, the sectioned results adapter and the search presenter,
 * and starts REST loads of top users for the stored country and of featured users. Query changes
 * and pill changes both end in search; network answers reach handleUsersLoaded, which caches them
 * per network and hands them to filterAndShowUsers for rows and a follow-all bar. startLoading and
 * finishLoad must be paired, because the footer spinner stays up while pendingLoads is above zero.
 */
package com.soltator.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PaginatedRecyclerView;

import accounts.AccountState;

import actions.ActionRunnable;

import app.profile.ProfileAdapterGroup;
import app.profile.SocialNetworkPillAdapter;
import adapters.UserRowItem;

import app.callbacks.CredentialCallback;
import app.callbacks.FilterCallbacks;
import app.callbacks.SearchQueryListener;
import app.callbacks.SearchResultCallbacks;

import app.ui.click.ActionClickListener;

import app.config.AppFlags;

import dispatch.MultiActionHandler;
import app.dispatch2.MultiActionListener;

import app.listeners2.FacebookTokenRefreshCallback;
import app.listeners2.FriendsRanksCallback;
import app.listeners2.FriendsSearchCallback;
import app.listeners2.FriendsUsersCallback;
import app.listeners2.TwitterFriendsCallback;

import app.content.EmailConstants;
import app.content.FriendSearchPresenter;
import helpers.GoogleContactsLoader;
import app.content.MessageUtil;
import helpers.RateLimiter;
import app.content.SmartLockHelper;
import helpers.TwitterSessions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import login.TwitterLoginHelper;

import app.account.AuthorMapper;

import app.network.ApiManager;

import sections.EmptyAdapter;
import sections.HeaderAdapter;
import sections.ItemAdapter;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import sorting.UserComparators;

import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;


import soltator.web.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This fragment is used to find friends.
 */
public class FindFriendsFragment extends BaseFragment implements FilterCallbacks, SearchResultCallbacks, EmptyAdapter.Listener,
		HeaderAdapter.Listener, SearchQueryListener, CredentialCallback {

	/**
	 * Offset the web-socket search pages from; onFilterSelected(null) restores it, and
	 * onQueryTextChange sets the same value, 0.
	 */
	public static final int INITIAL_OFFSET = 0;

	public PaginatedRecyclerView resultsRecyclerView;
	public RecyclerView sourcePillsRecyclerView;
	public View followAllContainer;
	public TextView followAllButton;
	public TextView unfollowAllButton;

	public TwitterLoginHelper socialLoginHelper;
	public ProfileAdapterGroup resultsAdapter;

	public SocialNetworkPillAdapter sourceAdapter;
	/**
	 * Selected network pill; null means no filter, so typed text goes to the web-socket search
	 * instead of filtering cached friends.
	 */
	public SocialNetworkPillAdapter.SocialNetwork2 source;

	/**
	 * Last query given to search or onQueryTextChange; read through getSearchQuery, which turns
	 * null into an empty string.
	 */
	public String searchQuery;

	/**
	 * Per-network friend caches, null until that network's friends arrive through
	 * handleUsersLoaded already sorted; a non-null entry lets search re-filter without signing in
	 * again.
	 */
	public List<User> facebookUsers;
	public List<User> googleUsers;
	public List<User> twitterUsers;
	/**
	 * When non-null, choosing Facebook refreshes the current token rather than starting a fresh
	 * login.
	 */
	public AccessToken accessToken;

	/**
	 * Paging state for searchUsers, which sends nothing while endReached is true; both are reset
	 * whenever the query text changes.
	 */
	public int searchOffset = INITIAL_OFFSET;
	public boolean endReached = false;
	/**
	 * Count of loads in flight; startLoading raises it, and finishLoad lowers it and hides the
	 * footer at zero or below.
	 */
	public int pendingLoads = 0;

	/**
	 * Used for communication via Web Socket to the search service.
	 */
	public FriendSearchPresenter webSocketSearch;

	/**
	 * Gates searchUsers so a request goes out only when tryAcquire allows it; search resets it
	 * while offline.
	 */
	public final RateLimiter rateLimiter = new RateLimiter();
	/**
	 * Set when a Facebook friends search starts a login or a token refresh.
	 */
	public boolean facebookLoginPending;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find_friends, container, false);

		followAllContainer = view.findViewById(R.id.follow_all);
		followAllButton = (TextView) view.findViewById(R.id.follow_all_button);
		unfollowAllButton = (TextView) view.findViewById(R.id.unfollow_all_button);
		sourcePillsRecyclerView = (RecyclerView) view.findViewById(R.id.pills_recycler_view);
		resultsRecyclerView = (PaginatedRecyclerView) view.findViewById(R.id.recycler_view);

		// Setup callbacks
		unfollowAllButton.setOnClickListener(new com.stripe.android.stripe3ds2.views.FriendsClickListener(this, 23));
		followAllButton.setOnClickListener(new ActionClickListener(this, 19));
		sourceAdapter = new SocialNetworkPillAdapter(this);
		sourcePillsRecyclerView.setAdapter(sourceAdapter);

		// Results adapter
		resultsAdapter = new ProfileAdapterGroup(getActivity(), this);

		// If the host activity does not implement EmptyAdapter.Listener, the exception is logged
		// and the empty section is left without a listener.
		try {
			resultsAdapter.emptyAdapter.listener = ((EmptyAdapter.Listener) getActivity());
		} catch (Exception e) {
			Log.e("FindFriendsFragment", "Exception", e);
		}

		resultsAdapter.headerAdapter.listener = this;

		// Pills appear when a launch extra asks for a network, a Facebook or Twitter user name is
		// stored, or accounts are linked; otherwise only the basic section shows.
		if (hasLaunchExtra() || CoreApplication.instance.getPreferences().getString("facebook_user_name", null) != null || CoreApplication.instance.getPreferences().getString("twitter_user_name", null) != null) {
			sourcePillsRecyclerView.setVisibility(View.VISIBLE);
		} else if (AccountState.hasLinkedAccounts()) {
			sourcePillsRecyclerView.setVisibility(View.VISIBLE);
		} else {
			resultsAdapter.setBasicVisible(true);
		}

		resultsRecyclerView.setAdapter(resultsAdapter);
		resultsRecyclerView.addOnLoadMoreListener(new MultiActionHandler(this, 11));

		// Each set launch extra selects its network in turn, so with several set, search runs once
		// per selection and the last one checked (Twitter) ends up as source.
		if (hasLaunchExtra()) {
			if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
				onFilterSelected(SocialNetworkPillAdapter.SocialNetwork2.FACEBOOK);
			}

			if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
				onFilterSelected(SocialNetworkPillAdapter.SocialNetwork2.GOOGLE);
			}

			if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
				onFilterSelected(SocialNetworkPillAdapter.SocialNetwork2.TWITTER);
			}
		}

		// Two loads start here, so pendingLoads reaches 2 and the footer stays until both finish;
		// with no stored country an empty string is sent.
		startLoading();
		String country = CoreApplication.instance.getPreferences().getString("pref_key_country", "");
		ApiManager.getInstance()
				.getRestInterface()
				.topUsers(country, 0, 10)
				.enqueue(new FriendsRanksCallback(this, country));
		startLoading();
		ApiManager.getInstance()
				.getRestInterface()
				.getFeaturedUsers(0, 10)
				.enqueue(new FriendsUsersCallback(this));

		// The presenter reports errors through this view; the handling is posted to the UI thread
		// only while the activity is alive, and showNoResults also lands here.
		webSocketSearch = new FriendSearchPresenter(new SearchCallback(this) {
			@Override
			public void onError() {
				if (getActivity() != null && !getActivity().isFinishing()) {
					getActivity().runOnUiThread(new ActionRunnable(this, 15));
				}
			}
		}, getViewLifecycleOwner());

		return view;
	}

	@Override
	public void onSearchIdle() {
	}

	@Override
	public void onQueryTextChange(final String query) {
		// Null until onCreateView has run, so early query events are dropped.
		if (resultsAdapter == null) {
			return;
		}

		this.searchQuery = query;
		searchOffset = 0;
		endReached = false;

		// Non-empty text hides the status sections and searches. Empty text with no pill clears
		// the results and shows the level and list sections without a request. Empty text with a
		// pill searches, which shows that network's full cached list.
		if (!TextUtils.isEmpty(query)) {
			resetStatusViews();
		} else {
			if (!AccountState.hasLinkedAccounts()) {
				resultsAdapter.setBasicVisible(true);
			}

			if (source == null) {
				resultsAdapter.setLevelVisible(true);
				resultsAdapter.setListVisible(true);
			}
		}
		resultsAdapter.setEmptyVisible(false);

		if (source == null && TextUtils.isEmpty(query)) {
			resultsAdapter.clearUsers();
		}

		if (!TextUtils.isEmpty(query) || source != null) {
			search(query);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds every row each time the fragment comes back to the foreground.
		resultsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFilterSelected(SocialNetworkPillAdapter.SocialNetwork2 network) {

		// A null network clears the filter: the follow-all bar hides, paging restarts, and search
		// then runs without a pill, keeping the current query.
		source = network;
		resultsAdapter.setListVisible(false);
		resultsAdapter.headerAdapter.hide();
		resultsAdapter.setEmptyVisible(false);

		// When the pills were hidden, the first pill choice reveals them and hides the basic
		// section.
		if (sourcePillsRecyclerView.getVisibility() == View.GONE) {
			AnimationUtils.showView(sourcePillsRecyclerView);

			resultsAdapter.setBasicVisible(false);
		}

		if (SocialNetworkPillAdapter.SocialNetwork2.TWITTER.equals(network)) {
			sourcePillsRecyclerView.scrollToPosition(2);
		}

		sourceAdapter.selected = network;
		sourceAdapter.notifyDataSetChanged();

		if (network == null) {
			AnimationUtils.hideView(followAllContainer);
			searchOffset = INITIAL_OFFSET;
			endReached = false;
		}

		search(getSearchQuery());
	}

	@Override
	public String getTitle() {
		return source != null ? getString(source.labelRes) : "";
	}

	@Override
	public String getSearchQuery() {
		return searchQuery == null ? "" : searchQuery;
	}

	/**
	 * Static entry for the network callbacks. It converts backend users and, with a pill selected,
	 * sorts them with UserComparators.DEFAULT and caches them under whichever network is selected
	 * when the answer arrives. It then passes them to filterAndShowUsers.
	 */
	public static void handleUsersLoaded(FindFriendsFragment fragment, final List<UserBackend> users, final boolean hasMore) {
		List<User> usersToDisplay = new ArrayList<>();
		if (!users.isEmpty()) {
			// Convert Users[backend] to Users
			for (UserBackend user : users) {
				usersToDisplay.add(AuthorMapper.toUser(user));
			}
		}

		if (fragment.source != null) {
			Collections.sort(usersToDisplay, UserComparators.DEFAULT);
			switch (fragment.source) {
				case FACEBOOK:
					fragment.facebookUsers = usersToDisplay;
					break;
				case GOOGLE:
					fragment.googleUsers = usersToDisplay;
					break;
				case TWITTER:
					fragment.twitterUsers = usersToDisplay;
					break;
			}
		}

		fragment.filterAndShowUsers(usersToDisplay, hasMore);
	}

	/**
	 * With a pill, the list is narrowed by the query and drives the follow-all bar; without one,
	 * users are shown as given. Rows are rebuilt from scratch on each call, and hasMore is passed
	 * to the adapter for paging.
	 */
	public final void filterAndShowUsers(List<User> users, final boolean hasMore) {
		if (resultsAdapter != null) {
			if (source != null) {
				resultsAdapter.setEmptyVisible(false);
				// Copied into a LinkedList so the iterator can remove non-matches without touching
				// the cached list passed in.
				List<User> usersToDisplay = new LinkedList<>(users);
				if (!TextUtils.isEmpty(getSearchQuery())) {
					// A user stays if any space-separated part occurs in the alias,
					// case-insensitively and literally thanks to Pattern.quote. For "ann bo",
					// "Joanna" and "Bob" stay and "Carl" goes. An empty part, as from two adjacent
					// spaces, matches every alias.
					final String[] queryParts = getSearchQuery().split(" ");
					nextUser:
					for (Iterator<User> userIter = usersToDisplay.iterator(); userIter.hasNext(); ) {
						User user = userIter.next();
						for (String queryPart : queryParts) {
							if (Pattern.compile(Pattern.quote(queryPart), Pattern.CASE_INSENSITIVE)
									.matcher(user.getAlias())
									.find()) {
								continue nextUser;
							}
						}
						userIter.remove();
					}
				}

				if (usersToDisplay.isEmpty()) {
					resultsAdapter.setEmptyVisible(true);
				}

				// The follow-all bar needs at least three matches, and both labels carry the
				// count.
				if (usersToDisplay.size() >= 3) {
					followAllButton.setText(getString(R.string.follow_all_x_friends, usersToDisplay.size()));
					unfollowAllButton.setText(getString(R.string.unfollow_all_x_friends, usersToDisplay.size()));

					followAllButton.setVisibility(View.GONE);
					unfollowAllButton.setVisibility(View.GONE);

					// A user who is neither followed nor requested counts as actionable, whether
					// the follow would be a request (visibility set and not authorized) or a
					// direct follow. The first such user ends the scan and Follow all shows; if
					// every user is followed or requested, Unfollow all shows instead.
					boolean atLeastOneRequest = false;
					for (User user : usersToDisplay) {
						UserVisibility userVisibility = user.getVisibility();
						UserRelationship userRelationship = user.getUserRelationship();
						boolean inLists = false;
						boolean relationship = false;

						if (userRelationship != null) {
							inLists = userRelationship.getFollow_requested();
						}

						if (userRelationship != null) {
							relationship = userRelationship.getIs_followed_by_me();
						}

						if (inLists || relationship) {
							inLists = false;
							relationship = false;
						} else if (userVisibility != null && !userVisibility.equals(UserVisibility.authorized)) {
							inLists = true;
							relationship = false;
						} else {
							relationship = true;
						}

						if (inLists || relationship) {
							atLeastOneRequest = true;
							break;
						}
					}

					if (atLeastOneRequest) {
						followAllButton.setVisibility(View.VISIBLE);
					} else {
						unfollowAllButton.setVisibility(View.VISIBLE);
					}

					// The bar is animated in only when it is currently GONE.
					if (View.GONE == followAllContainer.getVisibility()) {
						AnimationUtils.showView(followAllContainer);
					}
				} else {
					if (followAllContainer.getVisibility() == View.VISIBLE) {
						AnimationUtils.hideView(followAllContainer);
					}
				}
				// From here the filtered list, not the cached one, is rendered.
				users = usersToDisplay;
			}

			ProfileAdapterGroup adapter = resultsAdapter;
			ArrayList<ItemAdapter.Item> items = new ArrayList<>();
			if (!users.isEmpty()) {
				for (User user : users) {
					items.add(new UserRowItem(adapter, user));
				}
			}
			adapter.setItems(items, hasMore);
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Every result goes to SmartLockHelper first, whatever the request code.
		SmartLockHelper.getInstance().onActivityResult(requestCode, resultCode, result);

		// A successful Facebook login result stops here; request code 140 is passed to the Twitter
		// helper when one exists.
		if (FacebookSdk.isFacebookRequestCode(requestCode)) {
			final Bundle extras = result != null ? result.getExtras() : null;
			if (extras != null && extras.containsKey("com.facebook.LoginFragment:Result")
					&& resultCode == Activity.RESULT_OK) {
				return;
			}
		}

		if (requestCode == 140) {
			if (socialLoginHelper != null) {
				socialLoginHelper.onActivityResult(requestCode, resultCode, result);
			}
		}
	}

	@Override
	public void onResult(String token, String accountName) {
		// Receives the Google token; contacts load only when a Google user id is stored, and
		// otherwise nothing happens.
		final String googlePlusId = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");
		if (!TextUtils.isEmpty(googlePlusId)) {
			new GoogleContactsLoader().load(googlePlusId, token,
					new MultiActionListener(this, token, 8));
		}
	}

	public void search(String query) {
		// Online with a pill: a cached list is shown at once with hasMore true; otherwise the
		// results are cleared and that network's sign-in or load starts. Online without a pill: a
		// non-empty query goes to the web-socket search, and an empty one shows the level and list
		// sections. Offline: the rate limiter is reset, a cached pill list still shows, and
		// anything else gets the be-online message.
		searchQuery = query;
		if (AppFlags.isOnline()) {
			if (source != null) {
				resetStatusViews();
				final List<User> users = getCurrentUsers();
				if (users != null) {
					filterAndShowUsers(users, true);
					return;
				}

				resultsAdapter.clearUsers();

				switch (source) {
					case FACEBOOK:
						facebookLoginPending = true;
						// Facebook always asks for user_friends; a fresh login adds the email read
						// permissions, while a refresh keeps just that one.
						final ArrayList<String> permissions = new ArrayList<>(Collections.singletonList("user_friends"));
						if (accessToken != null) {
							AccessToken.refreshCurrentAccessTokenAsync(
									new FacebookTokenRefreshCallback(this, permissions));
						} else {
							permissions.addAll(Arrays.asList(EmailConstants.READ_PERMISSIONS));
							LoginManager.getInstance().logInWithReadPermissions(this.getActivity(), permissions);
						}

						break;
					case GOOGLE:
						loginWithGoogle();
						break;
					case TWITTER:
						if (!TwitterSessions.isLoggedIn()) {
							socialLoginHelper = new TwitterLoginHelper();
							socialLoginHelper.authorize(getActivity(), new TwitterFriendsCallback(this));
						} else {
							loadTwitterFriends();
						}
						break;
				}
			} else {
				resultsAdapter.clearUsers();

				if (!TextUtils.isEmpty(query)) {
					searchUsers(query);
				} else {
					resultsAdapter.setLevelVisible(true);
					resultsAdapter.setListVisible(true);
				}
			}
		} else {
			rateLimiter.reset();
			if (source != null) {
				resetStatusViews();
				final List<User> users = getCurrentUsers();
				if (users != null) {
					filterAndShowUsers(users, true);
					return;
				}
			}

			MessageUtil.showMessage(getActivity(), R.string.please_make_sure_you_are_online);
		}
	}

	public final void searchUsers(final String query) {
		// Skipped when paging has ended or the rate limiter refuses. Otherwise the load-more
		// scroll listener is paused and the footer is shown before sending.
		if (!endReached && rateLimiter.tryAcquire()) {
			resultsRecyclerView.disableOnScrollListener();
			startLoading();

			FriendSearchPresenter presenter = webSocketSearch;
			int offset = searchOffset;
			try {
				// For "tom", the first page sends search "@tom" with limit 20 and offset 0. Any
				// exception while building or sending goes to the view's onError.
				WebSocketSearchRequest request = new WebSocketSearchRequest();
				request.id = "1";
				request.payload = new WebSocketSearchRequestPayload();
				request.payload.search = "@" + query;
				WebSocketSearchRequestPayload payload = request.payload;
				payload.limit = 20;
				payload.offset = offset;
				presenter.socket.send(request);
			} catch (Exception e) {
				presenter.view.onError();
			}
		}
	}

	public final void loginWithGoogle() {
		Activity activity = getActivity();
		// Does nothing once the activity is gone or finishing.
		if (activity != null && !activity.isFinishing()) {
			if (AccountState.useGoogleSignIn()) {
				SmartLockHelper smartLockHelper = SmartLockHelper.getInstance();
				ComponentActivity componentActivity = getActivity();
				// The fragment becomes the helper's listener before sign-in starts. In this path
				// the result is delivered to the activity's onActivityResult under request code
				// 9002, not this fragment's.
				smartLockHelper.listener = this;
				// Request read access to the user's contacts together with a server auth code
				GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
				// Asks for the read-only contacts scope and a server auth code, with true forcing
				// a code that can be exchanged for a refresh token.
				builder.requestScopes(new Scope("https://www.googleapis.com/auth/contacts.readonly"));
				builder.requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", true);
				GoogleSignInOptions options = builder.build();
				componentActivity.startActivityForResult(GoogleSignIn.getClient(componentActivity, options).getSignInIntent(), 9002);
			} else {
				SmartLockHelper.getInstance().signIn(getActivity(), this);
			}
		}
	}

	/**
	 * Only valid with a pill selected: switching on a null source throws NullPointerException, and
	 * every shown caller checks source first.
	 */
	public final List<User> getCurrentUsers() {
		switch (source) {
			case FACEBOOK:
				return facebookUsers;
			case GOOGLE:
				return googleUsers;
			case TWITTER:
				return twitterUsers;
		}

		return null;
	}

	/**
	 * Loads Twitter friends using UID and Auth
	 */
	public final void loadTwitterFriends() {
		// Requires an active Twitter session; the credential sent is the token and secret joined
		// by "|".
		TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
		TwitterAuthToken twitterAuthToken = (TwitterAuthToken) session.getAuthToken();

		ApiManager.getInstance()
				.getRestInterface()
				.getSocialFriends(SocialNetwork.twitter, String.valueOf(session.getUserId()), twitterAuthToken.token + "|" + twitterAuthToken.secret)
				.enqueue(new Callback<List<UserBackend>>() {
					@Override
					public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
						// Answers arriving after the activity is gone are ignored. A non-empty
						// body fills the list, and an empty or missing body shows the empty state.
						// A failed status reuses onFailure with no throwable, which adds an error
						// toast.
						if (getActivity() != null && !getActivity().isFinishing()) {
							if (response.isSuccessful()) {
								List<UserBackend> body = response.body();
								if (body != null && !body.isEmpty()) {
									handleUsersLoaded(FindFriendsFragment.this, body, true);
								} else {
									showEmptyState(FindFriendsFragment.this);
								}
							} else {
								onFailure(call, null);
							}
						}
					}

					@Override
					public void onFailure(Call<List<UserBackend>> call, Throwable throwable) {
						if (getActivity() != null && !getActivity().isFinishing()) {
							CoreApplication.showToast(R.string.error);
							showEmptyState(FindFriendsFragment.this);
						}
					}
				});
	}

	public static void showEmptyState(FindFriendsFragment fragment) {
		// Shows the header and list sections in place of results.
		fragment.resultsAdapter.headerAdapter.show();
		fragment.resultsAdapter.setListVisible(true);
	}

	public final void startLoading() {
		// Two loads start and pendingLoads is 2. After one finishLoad it is 1 and the footer
		// stays; after the second it is 0 and the footer hides.
		++pendingLoads;
		if (pendingLoads > 0) {
			resultsAdapter.footerAdapter.show();
		}
	}

	public static void finishLoad(FindFriendsFragment fragment) {
		--fragment.pendingLoads;
		if (fragment.pendingLoads <= 0) {
			fragment.resultsAdapter.footerAdapter.hide();
		}
	}

	public final void resetStatusViews() {
		resultsAdapter.setBasicVisible(false);
		resultsAdapter.setLevelVisible(false);
		resultsAdapter.setListVisible(false);
	}

	public final boolean hasLaunchExtra() {
		// False whenever the activity is missing, finishing or has no intent.
		if (getActivity() != null && !getActivity().isFinishing() && getActivity().getIntent() != null) {
			if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
				return true;
			}

			if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
				return true;
			}

			if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onClear() {
		// Wipes a stored Gmail token if there is one, shows the failure toast and falls back to no
		// filter, which reruns the search without a pill.
		if (!TextUtils.isEmpty(CoreApplication.instance.getPreferences()
				.getString("gmail_access_token", ""))) {
			CoreApplication.instance.getPreferences()
					.edit()
					.putString("gmail_access_token", "")
					.apply();
		}

		CoreApplication.showToastText(getString(R.string.gmail_auth_fail));
		onFilterSelected(null);
	}

	/**
	 * Loads the user's friends from Facebook, or clears the selected filter
	 * when the request is not possible.
	 */
	public void loadFacebookFriends(final boolean userInitiated) {
		// A request goes out only for a user-initiated call with a usable current token that holds
		// user_friends. With an empty stored Facebook user id, no request is sent and the filter
		// is kept.
		if (userInitiated
				&& AccessToken.getCurrentAccessToken() != null
				&& !android.support.v4.media.FacebookTokens.isTokenUnusable()
				&& AccessToken.getCurrentAccessToken().getPermissions() != null
				&& AccessToken.getCurrentAccessToken()
				.getPermissions()
				.contains("user_friends")) {
			final String facebookUserId =
					CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
			String accessToken = null;
			if (AccessToken.getCurrentAccessToken() != null) {
				accessToken = AccessToken.getCurrentAccessToken()
						.getToken();
			}
			if (!TextUtils.isEmpty(facebookUserId)) {
				getGoSoltatorRestInterface().getSocialFriends(SocialNetwork.facebook, facebookUserId, accessToken)
						.enqueue(new FriendsSearchCallback(this));
			}
		} else {
			onFilterSelected(null);
		}
	}

	/**
	 * The web-socket search's view: errors and empty answers come back through it.
	 */
	public abstract static class SearchCallback implements FriendSearchPresenter.FriendSearchView {
		public final FindFriendsFragment outer;

		public SearchCallback(FindFriendsFragment outer) {
			this.outer = outer;
		}

		/**
		 * An empty answer is handled exactly like an error.
		 */
		public void showNoResults() {
			onError();
		}
	}
}
