/*
 * Packs a deferred action and two untyped operands into a Runnable: run() switches on kind and
 * casts target and arg to whatever that branch expects. Kinds 0 to 9 have their own cases and
 * every other kind falls to the default branch. Some branches only touch views (image loading,
 * adapter refresh, visibility toggles), while others block on network or database work (auto
 * login, token refresh, loading explore results), so the creator must run each kind on a suitable
 * thread. Kind 9 has its own constructor, which stores its two strings in the opposite fields.
 */
package app.background;

import android.view.View;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import analytics.Analytics;
import app.auth.SocialLoginHelper;
import org.greenrobot.eventbus.EventBus;
import app.events.TokenRefreshEvent;
import retrofit2.Response;
import images.ImageLoader;
import images.ImageRequest;
import images.ImageTransformation;
import app.jobs.UserSyncJob;
import app.listeners.ProfileHeaderBinder;
import logging.AppLogger;
import app.network.ApiManager;
import app.profile.MentionsAdapter;
import app.search.Search;
import app.ui.actions2.ExploreResultCallback;
import app.tasks.PairedActionRunnable;
import app.errors.ErrorListener;
import app.content.CartManager;
import app.content.ImageUtils;
import app.content.PriceAvailabilityService;
import app.user.UserProfile;
import app.viewmodels.TasteFetchTask;
import app.viewmodels.VintageDetailViewModel;

import com.soltator.activities.SelectShippingDestinationActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.MentionsFragment;
import com.soltator.elbevik.R$drawable;
import com.soltator.elbevik.fragments.MixedCaseFragment;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.views.PicassoHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * Parameters come in the order target, arg, kind.
     */
    public DispatchRunnable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    // Runs the deferred action selected by kind on target and arg.
    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PagedSource source = (PagedSource) target;
                String query = (String) arg;
                // Reports the query to the listener with an empty, immutable page.
                source.listener.onPage(query, Collections.emptyList());
                break;
            case 1:
                ((Search.SearchListener) target).onQuery((String) arg);
                break;
            case 2:
                ProfileHeaderBinder binder = (ProfileHeaderBinder) target;
                UserProfile user = (UserProfile) arg;
                int unusedSize = ProfileHeaderBinder.size;
                Objects.requireNonNull(binder);
                // Only with a non-empty profile image URL: the image is loaded with fade-in, the
                // user placeholder and the profile transformation into the fragment's pendingTotal
                // view, and rootView is hidden. Without a URL the branch changes nothing.
                if (!TextUtils.isEmpty(user.profileImageUrl)) {
                    ImageRequest request = ImageLoader.getInstance().load(user.profileImageUrl);
                    request.fadeIn = true;
                    request.prepare();
                    request.placeholder(PicassoHelper.getUserPlaceholderImage());
                    ImageTransformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                    request.transformations.add(profileImageTransformation);
                    request.into(binder.fragment.pendingTotal, null);
                    binder.fragment.rootView.setVisibility(View.GONE);
                    break;
                } else {
                    break;
                }
            case 3:
                SelectShippingDestinationActivity activity = (SelectShippingDestinationActivity) target;
                SelectShippingDestinationActivity.DestinationAdapter adapter = (SelectShippingDestinationActivity.DestinationAdapter) arg;
                // The adapter gets the activity's destinations list itself, not a copy, so later
                // changes to that list appear after the next notify.
                adapter.items = activity.destinations;
                adapter.notifyDataSetChanged();
                break;
            case 4:
                SplashActivity activity2 = (SplashActivity) target;
                String email = (String) arg;
                int index = SplashActivity.index;
                Objects.requireNonNull(activity2);
                try {
                    AppLogger.getInstance().debug("Identify unregistered logged out user and try to auto login");
                    // Blocking token login for the given email. A successful response saves the
                    // OAuth token, syncs the user synchronously, tracks the autologin and opens
                    // home.
                    Response response = activity2.goRestInterface.requestOAuthTokenLogin("password", email, "", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
                    if (response.isSuccessful()) {
                        ApiManager.saveOAuth((OAuth) response.body());
                        new UserSyncJob().onRun();
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.START_SCREEN_LOGIN_AUTOLOGIN, "email", email);
                        activity2.openHome();
                        break;
                    } else {
                        // A failed response or an IOException clears autoLoginPending and falls
                        // back to the login screen.
                        activity2.autoLoginPending = false;
                        activity2.showLoginScreen();
                        break;
                    }
                } catch (IOException e) {
                    Log.e("SplashActivity", "IOException");
                    activity2.autoLoginPending = false;
                    activity2.showLoginScreen();
                    break;
                }
            case 5:
                MentionsFragment fragment = (MentionsFragment) target;
                List users = (List) arg;
                MentionsAdapter adapter2 = fragment.adapter;
                // With an adapter, it receives the users and either the list or the empty message
                // is shown; a null or empty list counts as no users. Loading is switched off even
                // when there is no adapter.
                if (adapter2 != null) {
                    adapter2.setUsers(users);
                    if (users == null || users.isEmpty()) {
                        fragment.binding.mentionsRecyclerView.setVisibility(View.GONE);
                        fragment.binding.noUsersFound.setVisibility(View.VISIBLE);
                    } else {
                        fragment.binding.mentionsRecyclerView.setVisibility(View.VISIBLE);
                        fragment.binding.noUsersFound.setVisibility(View.GONE);
                    }
                }
                fragment.setLoading(false);
                break;
            case 6:
                CartManager.UpdateCallback callback = (CartManager.UpdateCallback) target;
                ArrayList<CartBackend> arrayList = CartManager.carts;
                ((ErrorListener) callback).onError("update cart failed", (String) arg);
                break;
            case 7:
                ExploreResultCallback callback2 = (ExploreResultCallback) target;
                ExploreResult result = (ExploreResult) arg;
                Objects.requireNonNull(callback2);
                ArrayList arrayList2 = new ArrayList();
                // Each match's image prefetch is started and its vintage is loaded from the
                // database in one transaction, committed only if the loop completes.
                // result.matches must be non-null.
                app.database.DaoSession.beginTransaction();
                try {
                    for (MatchBackend backend : result.matches) {
                        ImageUtils.prefetchVintage(backend.vintage, false);
                        arrayList2.add((Vintage) app.database.DaoSession.getVintageDao().load(Long.valueOf(backend.vintage.getId())));
                    }
                    app.database.DaoSession.setTransactionSuccessful();
                } finally {
                    app.database.DaoSession.endTransaction();
                }
                // Prices and availability are processed for the whole result before the loaded
                // vintages are posted back through PairedActionRunnable kind 6 on the activity's
                // UI thread.
                PriceAvailabilityService.processExploreResult(result, true);
                callback2.activity.runOnUiThread(new PairedActionRunnable(callback2, arrayList2, 6));
                break;
            case 8:
                Uri uri = (Uri) target;
                ImageView view = (ImageView) arg;
                SimpleDateFormat simpleDateFormat = MixedCaseFragment.dateFormat;
                // Loads the bottle image from the URI into the view with fade-in, the bottle
                // placeholder and a resize.
                ImageRequest request2 = ImageLoader.getInstance().load(uri);
                request2.fadeIn = true;
                request2.placeholder(R$drawable.bottle_placeholder);
                request2.resize();
                request2.into(view, null);
                break;
            case 9:
                String idToken = (String) arg;
                // The kind 9 constructor stores its first string in arg and its second in target,
                // so idToken is the constructor's first argument.
                String accessToken = (String) target;
                int loginState = SocialLoginHelper.loginState;
                try {
                    // The session's token is refreshed first. On success, the Google login
                    // receives both tokens plus the new access token; an unsuccessful response is
                    // posted as a TokenRefreshEvent, and an IOException posts one carrying null.
                    Response response2 = ApiManager.refreshToken(ApiManager.session.getRefreshToken());
                    if (!response2.isSuccessful()) {
                        EventBus.getDefault().post(new TokenRefreshEvent(response2));
                        break;
                    } else {
                        SocialLoginHelper.loginWithGoogle(idToken, accessToken, ((OAuth) response2.body()).getAccessToken());
                        break;
                    }
                } catch (IOException e2) {
                    EventBus.getDefault().post(new TokenRefreshEvent(null));
                    return;
                }
            default:
                VintageDetailViewModel viewModel = (VintageDetailViewModel) target;
                Vintage vintage = (Vintage) arg;
                int defaultValue = VintageDetailViewModel.DEFAULT;
                Objects.requireNonNull(viewModel);
                AppLogger.getInstance().debug("LoadTasteCharacteristicsEvent");
                // The taste fetch is only scheduled on the view model's executor, not run on this
                // thread.
                viewModel.executor.execute(new TasteFetchTask(viewModel, vintage, 1));
                break;
        }
    }

    /**
     * Builds the kind 9 refresh-and-login task: str goes into arg and is read as the ID token, and
     * str2 goes into target and is read as the access token.
     */
    public DispatchRunnable(String str, String str2) {
        this.kind = 9;
        this.arg = str;
        this.target = str2;
    }
}
