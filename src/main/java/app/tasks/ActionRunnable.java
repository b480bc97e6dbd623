/*
 * Bundles a target object with an action number so that one Runnable type can carry many different
 * one-shot UI steps to a handler, a frame callback or runOnUiThread. run() switches on the number
 * and casts the target to the one type that branch expects, so a number paired with the wrong
 * target type ends in a ClassCastException. Apart from the lock in action 5, run() does no
 * synchronization of its own and works on whichever thread executes it. Actions 18 and 19 look up
 * wine club subscription info and post the result back to the UI thread, action 18 through
 * PairedActionRunnable action 7.
 */
package app.tasks;

import app.article.ArticleTracking;
import app.compat.ActivityTransitions;
import app.compat.ViewHelper;
import app.content.ImageUrls;
import app.content.ImageUtils;
import app.helpers.WineClubApi;
import app.io.FileUtils;
import app.listeners.SearchPageChangeListener;
import logging.AppLogger;
import app.profile.NotificationsHolder;
import profile.SearchPagerAdapter;
import app.profile.WineListState;
import app.showcase.ShowcaseView;
import app.state.ToggleController;
import app.ui.actions2.SubscriptionManagementCallback;
import app.wine.cards.VintageCard;

import android.content.Context;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.UpgradingActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListResultActivity;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.ProfileOnboardingFragment;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.wine_adventure.fragments.WineAdventureChapterFragment;

import soltator.web.app.R;

import java.io.File;

/**
 * Runs one of several deferred actions on {@code target}, selected by {@code actionId}.
 */
public final class ActionRunnable implements Runnable
{
    /**
     * Picks the branch in run(): values 0 through 19 have their own cases, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int actionId;
    /**
     * Receiver of the action, whose runtime type must match the cast in the chosen branch, for
     * example ToggleController for action 1 or Chip for action 12.
     */
    public final Object target;

    /**
     * The argument order is target first and action number second, which is the reverse of the
     * field order.
     */
    public ActionRunnable(Object target, int actionId)
    {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (actionId)
        {
            case 0:
                // Action 0 treats the target as a Context and hands it to
                // ProfileInstaller.writeProfile.
                androidx.profileinstaller.ProfileInstaller.writeProfile((Context) target);
                break;
            case 1:
            {
                final ToggleController _this = (ToggleController) target;
                _this.setEnabled(false);
                break;
            }
            case 2:
            {
                final BaseActivity _this = (BaseActivity) target;
                // Exceptions while building or showing the showcase are dropped, while Errors are
                // reported to the app logger and the runnable still returns normally.
                try {
                    ShowcaseView.Builder builder = new ShowcaseView.Builder(_this);
                    builder.dismissOnTouch = true;
                    builder.style.color = ActivityTransitions.Colors.getColor(_this, soltator.web.app.R.color.glass_bright_70);
                    builder.style.radius = 20;
                    builder.style.strokeWidth = 4;
                    builder.fadeIn = true;
                    // Touch dismissal, style and fade-in must all be set on the builder before
                    // showOn, which anchors the showcase on the activity's blurView.
                    builder.showOn(_this.blurView);
                } catch (Exception unused) {
                } catch (Error error) {
                    AppLogger.getInstance().recordError(error);
                }
                break;
            }
            case 3:
            {
                final EditorialArticleActivity _this = (EditorialArticleActivity)this.target;
                // Open is recorded before read, and both receive the same article and origin.
                ArticleTracking.trackOpen(_this, _this.article, _this.origin);
                ArticleTracking.trackRead(_this, _this.article, _this.origin);
                break;
            }
            case 4:
                ((ExploreResultsActivity)this.target).resultsAdapter.notifyDataSetChanged();
                break;
            case 5:
            {
                final NotificationsActivity.NotificationsTask _this = (NotificationsActivity.NotificationsTask) this.target;
                NotificationsHolder lock = _this.outer.notificationsHolder;
                // The loading flag is cleared while holding the holder's monitor.
                // The view state is updated only after the lock is released.
                synchronized (lock) {
                    lock.feed.setLoading(false);
                }
                _this.outer.updateViewState();
                break;
            }
            case 6:
            {
                PostUserStoryActivity _this = (PostUserStoryActivity)target;
                // Removes the toolbar's elevation and makes the status bar transparent.
                ViewHelper.Impl.setElevation(_this.toolbar, 0.0F);
                int color = ActivityTransitions.Colors.getColor(_this.getBaseContext(), android.R.color.transparent);
                ((PostUserStoryActivity)target).getWindow().setStatusBarColor(color);
                break;
            }
            case 7:
            {
                final SearchWineActivity _this = (SearchWineActivity)target;
                // The page change listener is added only for a general search, because with a
                // merchant set the tab strip is hidden below.
                if (_this.merchant == null) {
                    _this.pager.addOnPageChangeListener(new SearchPageChangeListener(_this));
                }

                _this.pagerAdapter = new SearchPagerAdapter(_this.getSupportFragmentManager(), _this, _this.merchant);
                _this.pager.setAdapter(_this.pagerAdapter);
                // Keeps up to two pages on each side of the current one attached, so with three
                // tabs every page stays alive whichever is selected.
                _this.pager.setOffscreenPageLimit(2);

                _this.tabLayout.setVisibility(_this.merchant == null ? TabLayout.VISIBLE : TabLayout.GONE);
                // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views
                // have to be applied after it, as the loop below does.
                _this.tabLayout.setupWithViewPager(_this.pager);

                for (int i = 0; i < ((SearchWineActivity)target).tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = ((SearchWineActivity)target).tabLayout.getTabAt(i);
                    // getTabAt can return null, and such slots are skipped.
                    if (tab != null) {
                        tab.setCustomView(R.layout.search_tab);
                    }
                }

                break;
            }
            case 8:
                ((UpgradingActivity)target).startUpgrade();
                break;
            case 9:
                // Any exception thrown while closing the card is discarded.
                try {
                    ((VintageCard)target).close();
                } catch (Exception ignored) {
                }
                break;
            case 10:
            {
                final VintageDetailsActivity _this = (VintageDetailsActivity)target;
                // The bottle view is made visible before its image load starts.
                _this.binding.bottleView.setVisibility(View.VISIBLE);
                _this.binding.bottleView.loadBottleUri(ImageUtils.getBottleUri(_this.vintage));
                break;
            }
            case 11:
            {
                ((WineListResultActivity)this.target).actionButton.performClick();
                break;
            }
            case 12:
                ((Chip)this.target).performClick();
                break;
            case 13:
            {
                final WineListState _this = (WineListState) this.target;
                // Reapplies the state's stored query to the list adapter.
                _this.listAdapter.filter(_this.query);
                break;
            }
            case 14:
                ((FindFriendsFragment.SearchCallback)this.target).outer.resultsRecyclerView.enableOnScrollListener();
                break;
            case 15:
            {
                final ProfileOnboardingFragment _this = (ProfileOnboardingFragment) this.target;
                _this.actionButton.setText(R.string.profile_onboarding_action_complete);
                break;
            }
            case 16:
            {
                final ReviewActionsFragment _this = (ReviewActionsFragment)this.target;
                try {
                    // The leading slash in the child name still yields a tmp directory inside the
                    // app cache directory, and mkdir is attempted only when that directory is
                    // missing.
                    File file = new File(CoreApplication.instance.getCacheDir(), "/tmp");
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    _this.cacheFile = File.createTempFile("image_", ".jpg", file);
                    // The image id comes from the scan result when present, otherwise from the
                    // label scan, and with both empty the temp file stays empty. Exceptions are
                    // swallowed, so cacheFile can still point at a created file whose write
                    // failed.
                    if (_this.viewModel.scanResult.getValue() != null) {
                        FileUtils.writeToFile(_this.cacheFile, ImageUrls.forImageId(_this.viewModel.scanResult.getValue().getLabelScan().getImage_id()));
                    } else if (_this.viewModel.labelScan.getValue() != null) {
                        FileUtils.writeToFile(_this.cacheFile, ImageUrls.forImageId(_this.viewModel.labelScan.getValue().getImage_id()));
                    }
                } catch (Exception unused) {
                }
                break;
            }
            case 17:
            {
                final UserPreferenceActivity _this = (UserPreferenceActivity)this.target;
                // Moves the indicator onto the first option view.
                _this.binding.indicator.moveTo(_this.optionsLayout.getChildAt(0));
                break;
            }
            case 18:
            {
                final WineClubSubscriptionManagementActivity _this = (WineClubSubscriptionManagementActivity)this.target;
                // The lookup uses the club id and the current subscription id, and
                // PairedActionRunnable action 7 then either finishes the activity on a null result
                // or stores and binds the new info.
                final WineClubSubscriptionInfo info = WineClubApi.getSubscriptionInfo(_this.wineClub.id, _this.subscriptionInfo.id);
                _this.runOnUiThread(new PairedActionRunnable(_this, info, 7));
                break;
            }
            case 19:
            {
                final SubscriptionManagementCallback _this = (SubscriptionManagementCallback)this.target;
                final WineClubSubscriptionManagementActivity activity = _this.activity;
                // Performs the same lookup as action 18, but reaches the activity through a
                // callback and posts the result as action 8 of a listener runnable.
                final WineClubSubscriptionInfo info = WineClubApi.getSubscriptionInfo(activity.wineClub.id, activity.subscriptionInfo.id);
                _this.activity.runOnUiThread(new app.listeners.ActionRunnable(_this, info, 8));
                break;
            }
            // Every unmatched actionId lands here and assumes a WineAdventureChapterFragment whose
            // recycler view already has an adapter.
            default:
                ((WineAdventureChapterFragment)target).recyclerView.getAdapter().notifyDataSetChanged();
        }
    }
}
