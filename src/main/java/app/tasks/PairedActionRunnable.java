/*
 * Carries two objects and an action number so that a follow-up step can be posted as a single
 * Runnable, often the UI half of work begun elsewhere. run() casts first and second to whatever
 * the chosen branch expects. Usually first is the receiver and second the data, but action 5 takes
 * a list and a callback, action 9 a callback and a ChipGroup, and action 10 a Uri and an
 * ImageView. Actions 3 and 5 chain onward by posting further numbered runnables to a handler.
 * Action 7 is the UI side of ActionRunnable action 18.
 */
package app.tasks;

import app.content.PriceAvailabilityTypes;
import app.content.SmartLockHelper;
import app.content.UserMentionPopup;
import app.content.UserSearchResponseHandler;
import app.dispatch.DispatchRunnable2;
import app.dispatch2.PopupItemCallback;
import app.explore.ExploreFeedHandler;
import feed.MarketCardType;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import images.ImageLoader;
import images.ImageRequest;
import app.listeners.DispatchRunnable;
import app.market.band.RegionBand;
import app.elbevik.TakeOverCallback;
import app.profile.FeedAdapter;
import app.profile.QueuedJob;
import app.store.CountResult;
import app.store.Dispatcher;
import app.store.PayloadAction;
import app.ui.actions2.ExploreResultCallback;
import app.account.AuthorMapper;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.material.chip.ChipGroup;
import com.soltator.CoreApplication;
import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;
import soltator.web.app.R;
import com.soltator.views.Util;

import soltator.dispatch.TaskRunnable;

import java.util.List;
import java.util.Random;

/**
 * Runs one of several deferred actions on {@code first} with the argument {@code second},
 * selected by {@code actionId}.
 */
public final class PairedActionRunnable implements Runnable
{
    /**
     * Values 0 through 10 have their own branches, and any other value reaches the default, which
     * maps a backend user.
     */
    public final int actionId;
    /**
     * Usually the receiver of the action, but for action 5 it is a price list and for action 10 an
     * image Uri.
     */
    public final Object first;
    /**
     * Data for the action, which may be null for actions 4 and 7 because those branches test for
     * it.
     */
    public final Object second;

    public PairedActionRunnable(Object target, Object arg, int actionId)
    {
        this.actionId = actionId;
        this.first = target;
        this.second = arg;
    }

    @Override
    public final void run()
    {
        switch (actionId)
        {
            case 0:
            {
                ProfileInstallerInitializer _this = (ProfileInstallerInitializer) this.first;
                Context appContext = (Context) this.second;
                // From API 28 on, an asynchronous main-thread Handler is used, so its messages are
                // not held back by sync barriers.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Handler handler2 = handler;
                // The delay is 5000 ms plus a random 0 to 999 ms, giving between 5000 and 5999 ms.
                handler2.postDelayed(new androidx.core.widget.DelayedUiStep(appContext, 1), new Random().nextInt(Math.max(1000, 1)) + 5000);
                break;
            }
            case 1:
            {
                final Dispatcher dispatcher = (Dispatcher) first;
                final CountResult countObject = (CountResult) second;
                // Wraps the count in a payload action with a null second value and sends it
                // through the dispatcher.
                dispatcher.dispatch(new PayloadAction(countObject, null));
                break;
            }
            case 2:
            {
                final CreateNewAccountActivity _this = (CreateNewAccountActivity) this.first;
                final EmailValidityCheckModel emailValidityCheckModel = (EmailValidityCheckModel) this.second;
                // Shows the suggestion message from the validity check and then re-enables the
                // next menu item so the user can retry.
                _this.showErrorMessage(emailValidityCheckModel.suggestionModel.message);
                _this.nextMenuItem.setEnabled(true);
                break;
            }
            case 3:
            {
                final SmartLockHelper _this2 = (SmartLockHelper) this.first;
                Task<GoogleSignInAccount> googleApiClient = (Task<GoogleSignInAccount>) this.second;

                try {
                    // getResult rethrows a failed sign-in as ApiException, which lands in the
                    // catch below.
                    GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) googleApiClient.getResult(ApiException.class);
                    // GoogleAuthUtil.getToken is a blocking call, so this branch suits a worker
                    // thread, and every outcome is posted to the helper's handler.
                    String token = GoogleAuthUtil.getToken(CoreApplication.instance, googleSignInAccount.getAccount(), "oauth2:profile");
                    // An empty or null token posts action 15 with no data, while a real token
                    // posts action 10 carrying it.
                    if (TextUtils.isEmpty(token)) {
                        _this2.handler.post(new DispatchRunnable(_this2, 15));
                    } else {
                        _this2.handler.post(new DispatchRunnable2(_this2, token, 10));
                    }
                } catch (Exception e) {
                    // Any failure, whether in sign-in or in the token fetch, is logged and then
                    // posts action 18.
                    Log.e("p0", "Exception", e);
                    _this2.handler.post(new androidx.activity.DataLoadedStep(_this2, 18));
                }
                break;
            }
            case 4:
            {
                final UserSearchResponseHandler _this3 = (UserSearchResponseHandler) this.first;
                final WebSocketSearchResponse response = (WebSocketSearchResponse) this.second;

                // listGot starts true and is cleared only when the response, its payload and a
                // non-empty user list are all present, so true means there are no users to show.
                boolean listGot = true;
                if (response != null && response.payload != null) {
                    if (response.payload.users != null && !response.payload.users.isEmpty()) {
                        listGot = false;
                    }
                }

                if (listGot) {
                    UserMentionPopup _autoCompletePopupViews = _this3.popup;
                    UserMentionPopup.Listener autoCompletePopupResponse = _autoCompletePopupViews.listener;
                    // Without a listener the mention popup itself is closed, and with one the
                    // mentions fragment's list is cleared instead.
                    if (autoCompletePopupResponse == null) {
                        _autoCompletePopupViews.dismiss();
                    } else {
                        DecimalReviewFragment.MentionListener mentionListener = (DecimalReviewFragment.MentionListener) autoCompletePopupResponse;
                        if (mentionListener.outer.isAdded()) {
                            mentionListener.outer.mentionsFragment.setUsers(null);
                            // The hint comes back only when the mention query is exactly the empty
                            // string.
                            if ("".equals(mentionListener.outer.mentionsFragment.query)) {
                                mentionListener.outer.mentionsFragment.setShowHint(true);
                            }
                        }
                    }
                } else {
                    UserMentionPopup _autoCompletePopupViews = _this3.popup;
                    UserMentionPopup.Listener autoCompletePopupResponse = _this3.popup.listener;
                    // users is non-null and non-empty here, because listGot was cleared.
                    List<BasicUser> users = response.payload.users;
                    // When a listener exists, the users go to the mentions fragment only if both
                    // it and its host fragment are added; otherwise the popup window is driven
                    // directly.
                    if (autoCompletePopupResponse != null) {
                        DecimalReviewFragment.MentionListener mentionListener = (DecimalReviewFragment.MentionListener) autoCompletePopupResponse;
                        if (mentionListener.outer.isAdded() && mentionListener.outer.mentionsFragment.isAdded()) {
                            mentionListener.outer.mentionsFragment.setUsers(users);
                        }
                    } else {
                        // The popup window and its width are created once, on first use. The width
                        // falls back to the screen width in pixels if the dimension resource is
                        // missing.
                        if (_autoCompletePopupViews.popupWindow == null) {
                            _autoCompletePopupViews.popupWindow = new ListPopupWindow(_autoCompletePopupViews.context);

                            try {
                                _autoCompletePopupViews.popupWidth = (int)_autoCompletePopupViews.context.getResources().getDimension(R.dimen.scrollview_width);
                            } catch (Resources.NotFoundException notFound) {
                                _autoCompletePopupViews.popupWidth = _autoCompletePopupViews.context.getResources().getDisplayMetrics().widthPixels;
                            }
                        }

                        if (users != null) {
                            // The cursor's line sets the vertical offset, which is that line's
                            // ascent plus baseline unless ignoreLineOffset forces zero. With no
                            // layout yet, neither the popup nor its adapter is touched.
                            int cursorPosition = _autoCompletePopupViews.editText.getSelectionStart();
                            Layout layout = _autoCompletePopupViews.editText.getLayout();
                            if (layout != null) {
                                int line = layout.getLineForOffset(cursorPosition);
                                int baseline = layout.getLineBaseline(line);
                                int ascent = layout.getLineAscent(line);
                                ArrayAdapter currentAdapter = _autoCompletePopupViews.adapter;
                                // A showing popup is only reconfigured when its row count crosses the three-row limit
                                boolean keepPopup = _autoCompletePopupViews.popupWindow.isShowing()
                                        && (currentAdapter == null || currentAdapter.getCount() >= 3 || users.size() < 3)
                                        && (currentAdapter == null || currentAdapter.getCount() < 3 || users.size() >= 3);
                                // For example, a showing popup with 5 rows is kept for 4 new users
                                // but reconfigured for 2, and one with 1 row is reconfigured for
                                // 4. A showing popup with no adapter is always kept, and a hidden
                                // one is always configured and shown.
                                if (!keepPopup) {
                                    ListPopupWindow popupWindow = _autoCompletePopupViews.popupWindow;
                                    popupWindow.setAnchorView(_autoCompletePopupViews.anchorView);
                                    popupWindow.setVerticalOffset(_autoCompletePopupViews.ignoreLineOffset ? 0 : ascent + baseline);
                                    // The width is the stored popup width less 30 dp.
                                    _autoCompletePopupViews.popupWindow.setWidth(_autoCompletePopupViews.popupWidth - Util.dpToPx(_autoCompletePopupViews.context, 30.0F));
                                    ListPopupWindow sizedPopup = _autoCompletePopupViews.popupWindow;
                                    // The height is 50 dp per row, capped at three rows: 2 users
                                    // give 100 dp and 7 users give 150 dp.
                                    int height = Util.dpToPx(_autoCompletePopupViews.context, Math.min(Math.min(users.size(), 3), 3) * 50);
                                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT
                                    if (height < 0 && -2 != height && -1 != height) {
                                        throw new IllegalArgumentException("Invalid height. Must be a positive value, MATCH_PARENT, or WRAP_CONTENT.");
                                    }
                                    sizedPopup.setHeight(height);

                                    // A BadTokenException is ignored when the window cannot be
                                    // shown, so the adapter below is still replaced.
                                    try {
                                        _autoCompletePopupViews.popupWindow.show();
                                    } catch (WindowManager.BadTokenException ignore) {
                                    }
                                }

                                // The adapter is replaced on every call that has users and a
                                // layout, even when the popup was kept as it was.
                                _autoCompletePopupViews.adapter = new QueuedJob(_autoCompletePopupViews.context, new PopupItemCallback(_autoCompletePopupViews, 9), users);
                                _autoCompletePopupViews.popupWindow.setAdapter(_autoCompletePopupViews.adapter);
                            }
                        }
                    }
                }
                break;
            }
            case 5:
            {
                final List prices1 = (List) this.first;
                final PriceAvailabilityTypes.Callback callback = (PriceAvailabilityTypes.Callback) this.second;
                // Fetches availability for the price list and posts the response, together with
                // the callback, as action 16 on the shared handler.
                final PriceAvailabilityResponse r2 = PriceAvailabilityTypes.fetch(prices1);
                PriceAvailabilityTypes.handler.post(new TaskRunnable(callback, r2, 16));
                break;
            }
            case 6:
            {
                final ExploreResultCallback _this4 = (ExploreResultCallback) this.first;
                List exploreResults = (List) this.second;

                // Null or empty results leave the current feed untouched.
                if (exploreResults != null && !exploreResults.isEmpty()) {
                    PageDetailBaseActivity activity = _this4.activity;
                    ExploreFeedHandler exploreFeedHandler = activity.exploreFeedHandler;
                    exploreFeedHandler.page = activity.getPage();
                    // A fresh FeedAdapter replaces the old one on every call, so results are not
                    // added to earlier ones.
                    exploreFeedHandler.adapter = new FeedAdapter(exploreFeedHandler.activity, null, null, false, exploreFeedHandler.activity.getSupportFragmentManager(), null);
                    List items = exploreFeedHandler.adapter.items;
                    if (items != null) {
                        items.addAll(exploreResults);
                        exploreFeedHandler.adapter.refresh();
                    }

                    // The full feed appears only with at least three items; with one or two the
                    // adapter is filled but showFullFeed is not called.
                    if (exploreFeedHandler.adapter.getItems().size() >= 3) {
                        exploreFeedHandler.showFullFeed();
                    }
                }
                break;
            }
            case 7:
            {
                final WineClubSubscriptionManagementActivity _this5 = (WineClubSubscriptionManagementActivity) this.first;
                final WineClubSubscriptionInfo wineClubSubscriptionInfo = (WineClubSubscriptionInfo) this.second;
                // A null info, as the lookup in ActionRunnable action 18 can return, closes the
                // screen. Otherwise the info becomes the current subscription and is bound to the
                // view.
                if (wineClubSubscriptionInfo == null) {
                    _this5.supportFinishAfterTransition();
                } else {
                    _this5.subscriptionInfo = wineClubSubscriptionInfo;
                    _this5.infoView.bind(wineClubSubscriptionInfo);
                }
                break;
            }
            case 8:
            {
                TakeOverCallback _this6 = (TakeOverCallback) this.first;
                Object[] notificationsModels = (Object[]) this.second;

                // Only the first model is inserted, at the top, followed by an insert notification
                // and a smooth scroll to it, and an empty array does nothing.
                if (notificationsModels.length > 0) {
                    _this6.adapter.insertCard(0, MarketCardType.TAKE_OVER_EXPLORE, notificationsModels[0]);
                    _this6.adapter.notifyItemInserted(0);
                    _this6.adapter.recyclerView.smoothScrollToPosition(0);
                }
                break;
            }
            case 9:
            {
                final ChipGroup regionChipGroup = (ChipGroup) this.second;
                final RegionBand.ChipListener.Callback callback2 = (RegionBand.ChipListener.Callback) this.first;
                // Failures while resetting the band's adapter are ignored, so updateChips still
                // runs afterwards.
                try {
                    RegionBand band = callback2.middle.outer;
                    band.adapter.reset();
                    callback2.middle.outer.adapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }

                RegionBand.updateChips(callback2.middle.outer, regionChipGroup, true);
                break;
            }
            case 10:
            {
                final Uri imgUri = (Uri) this.first;
                final ImageView topRightImageView = (ImageView) this.second;
                // The image is resized to fit the view, cropped and shown without a fade.
                ImageRequest imageRequest = ImageLoader.getInstance().load(imgUri);
                imageRequest.resizeToFit = true;
                imageRequest.crop();
                imageRequest.skipFade = true;
                imageRequest.into(topRightImageView, null);
                break;
            }
            default:
            {
                // Any other action number converts the backend user with AuthorMapper.toUser and
                // publishes it through postValue.
                final AuthorMapper.UserLiveData userController = (AuthorMapper.UserLiveData) first;
                final UserBackend userBackend = (UserBackend) second;
                userController.postValue(AuthorMapper.toUser(userBackend));
            }
        }
    }
}
