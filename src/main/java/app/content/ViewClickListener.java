/*
 * Routes view taps to screen-specific behaviour through one listener class, choosing the behaviour
 * by the integer `action` set at construction. Each case casts `target` to the type it expects, so
 * an action code paired with the wrong object throws `ClassCastException` on the tap. Depending on
 * the code, a case starts activities, finishes screens with result code -1 (`Activity.RESULT_OK`),
 * shows dialogs, tracks analytics events or updates wishlist and adventure state. Any code not
 * matched by a case falls to the default branch, which treats the target as a `FriendsListModel`.
 */
package app.content;

import org.greenrobot.greendao.query.QueryBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;
import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.activities.FriendsReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.elbevik.ShoppingCartFragment;
import com.soltator.elbevik.activities.GrapeDetailActivity;
import com.soltator.elbevik.activities.OptionalFeedbackActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.PreferenceProfileDetailBaseActivity;
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.TasteProfileQuestionnaireActivity;
import com.soltator.elbevik.activities.TasteProfileSearchActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.WineClubPresentationActivity;
import com.soltator.elbevik.activities.WineClubPreviewActivity;
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;
import soltator.web.app.R;
import com.soltator.usercorrections.activities.EditWineActivity;
import com.soltator.views.AnimationUtils;
import com.soltator.wine_adventure.activities.WineAdventureCompareActivity;
import com.soltator.winedetails.WineActionsFragment;

import activityfeed.WelcomeHeaderAdapter;
import app.adventures.AdventureManager;
import analytics.Analytics;
import corrections.SendToExpertsClickListener;
import app.database.DaoSession;
import deals.DealsLandingStep;
import app.enums.Frequency;
import app.enums.WineColor;
import feed.MarketCardType;
import friends.FriendsListModel;
import app.market.band.WineClubBannerFragment;
import app.elbevik.ObjectTypeAdapter;
import profile.AdventureLibraryHolder;
import banners.PromoBannerAdapter;
import app.screens.TasteProfileHolder;
import app.screens.WineClubManagementFragment;
import app.screens.WineClubManagementHolder;
import app.screens.WineClubMixedCaseAdapter;
import tasteprofile.TasteProfileFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ViewClickListener implements View.OnClickListener {
  /**
   * Selects the branch: 0 through 21 have their own cases, and every other value takes the default
   * branch.
   */
  public final int action;
  /**
   * Must be an instance of the type the chosen case casts to; it is never re-checked before the
   * cast.
   */
  public final Object target;

  /**
   * The target comes first and the action code second, the reverse of the field order.
   */
  public ViewClickListener(Object target, int action) {
    this.action = action;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0: // LandingHolder
        // Nothing happens when the holder has no landing step; otherwise the step is cast to
        // `DealsLandingStep` and its activity is cast to `DealsSubscribeLandingActivity`.
        LandingHolder.LandingStep step = ((LandingHolder) target).landingStep;
        if (step != null) {
          DealsSubscribeLandingActivity landingActivity = (DealsSubscribeLandingActivity) ((DealsLandingStep) step).activity;
          landingActivity.openMainTab();
        }
        break;
      case 1: // WelcomeHeaderAdapter
        WelcomeHeaderAdapter adapter = (WelcomeHeaderAdapter) target;
        // A null target passes the cast, so this turns a null into an immediate
        // `NullPointerException` before any tracking.
        Objects.requireNonNull(adapter);
        Analytics.getInstance()
            .track(Analytics.AnalyticsEvent.FRIENDS_STORIES_NEW, "Type", "Rate");
        Intent intent = new Intent();
        // The target activity is named by its class name string rather than a class reference.
        intent.setClassName(adapter.activity, "com.soltator.activities.MyWinesActivity");
        adapter.activity.startActivity(intent);

        break;
      case 2: // ShoppingCartFragment
        ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) target;
        shoppingCartFragment.handleButtonClick();
        break;
      case 3: // GrapeDetailActivity
        GrapeDetailActivity grapeDetailActivity = (GrapeDetailActivity) target;
        grapeDetailActivity.handleButtonClick(true);
        break;
      case 4: // OptionalFeedbackActivityWithBottomSheetBehaviour
        OptionalFeedbackActivityWithBottomSheetBehaviour activity = (OptionalFeedbackActivityWithBottomSheetBehaviour) target;
        Objects.requireNonNull(activity);
        Intent resultIntent = new Intent();
        // The trimmed text is returned as the result, so "  nice  " arrives as "nice"; -1 is
        // `RESULT_OK`.
        resultIntent.putExtra("OPTIONAL_FEEDBACK_TEXT", activity.feedbackInput.getText()
            .toString()
            .trim());
        activity.setResult(-1, resultIntent);
        activity.supportFinishAfterTransition();
        break;
      case 5: // PreferenceProfileDetailBaseActivity
        PreferenceProfileDetailBaseActivity preferenceProfileDetailBaseActivity = (PreferenceProfileDetailBaseActivity) target;
        Objects.requireNonNull(preferenceProfileDetailBaseActivity);
        List<Long> list = new ArrayList<Long>();
        list.add(preferenceProfileDetailBaseActivity.itemId);
        // The list built above is not passed to this call.
        preferenceProfileDetailBaseActivity.handleButtonClick();
        break;

      case 6: // ReportSubmittedActivityWithBottomSheetBehaviour
        ReportSubmittedActivityWithBottomSheetBehaviour reportSubmittedActivityWithBottomSheetBehaviour = (ReportSubmittedActivityWithBottomSheetBehaviour) target;
        reportSubmittedActivityWithBottomSheetBehaviour.supportFinishAfterTransition();
        break;
      case 7:
        UserPreferenceActivity prefActivity = (UserPreferenceActivity) target;
        // Asks the pager's adapter for the position of the achievements page and scrolls there
        // with animation (the `true` argument).
        prefActivity.binding.viewPager.setCurrentItem(((ObjectTypeAdapter) prefActivity.binding.viewPager.getAdapter()).getPosition(ObjectTypeAdapter.TasteLevel.ACHIEVEMENTS), true);
        break;
      case 8:
        WineClubPresentationActivity activity1 = (WineClubPresentationActivity) target;
        Objects.requireNonNull(activity1);
        // The event records the club id and the preview action before the screen closes with
        // `RESULT_OK`.
        Analytics.getInstance()
            .track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", activity1.clubId, "Type", "Signup", "Page", "You’re in control", "Action", "Preview");
        activity1.setResult(-1);
        activity1.finish();
        break;
      case 9: // WineClubPreviewBaseActivity
        WineClubPreviewBaseActivity preview = (WineClubPreviewBaseActivity) target;
        preview.handleButtonClick();
        break;
      case 10:
        WineClubManagementFragment managementFragment = (WineClubManagementFragment) target;
        long clubId = managementFragment.wineClub.id;
        WineClubSubscriptionInfo subscriptionInfo = managementFragment.subscriptionInfo;

        WineClubMaximumPricePickerBottomSheetDialogFragment dialog = new WineClubMaximumPricePickerBottomSheetDialogFragment();
        Bundle data = new Bundle();
        // The dialog receives the club id and the serializable subscription info in its arguments,
        // and is shown under the tag "Select Sub Price".
        data.putLong("wine_club_id", clubId);
        data.putSerializable("wine club sub info", subscriptionInfo);
        dialog.setArguments(data);
        dialog.show(managementFragment.activity.getSupportFragmentManager(), "Select Sub Price");
        break;
      case 11:
        WineClubManagementHolder clubHolder = (WineClubManagementHolder) target;
        ((WineClubSubscriptionManagementActivity) clubHolder.activity).handleButtonClick();
        break;
      case 12:
        WineClubMixedCaseAdapter wineClubMixedCaseAdapter = (WineClubMixedCaseAdapter) target;
        wineClubMixedCaseAdapter.activity.startActivity(new Intent(wineClubMixedCaseAdapter.activity, OrderHistoryActivity.class));
        break;
      case 13:
        TasteProfileHolder tasteProfileHolder = (TasteProfileHolder) target;
        Objects.requireNonNull(tasteProfileHolder);
        // The questionnaire flag picks the questionnaire screen, passing "taste profile" as false,
        // over the search screen; the analytics event below is tracked in both branches.
        if (TasteProfileFlags.isQuestionnaireEnabled()) {
          Intent i = new Intent(tasteProfileHolder.context, TasteProfileQuestionnaireActivity.class);
          i.putExtra("taste profile", false);
          tasteProfileHolder.context.startActivity(i);
        } else {
          tasteProfileHolder.context.startActivity(new Intent(tasteProfileHolder.context, TasteProfileSearchActivity.class));
        }
        Analytics.getInstance()
            .track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", tasteProfileHolder.clubId, "Type", "Signup", "Page", tasteProfileHolder.getPageName(), "Action", "Shop onboarding");
        break;
      case 14: // PromoBannerAdapter.PromoBannerHolder
        PromoBannerAdapter.PromoBannerHolder holder = (PromoBannerAdapter.PromoBannerHolder) target;
        // Forwards the tap to the real button, then hides the overlay and drops its listener, so
        // the overlay handles at most one tap.
        holder.button.performClick();
        holder.overlay.setVisibility(View.GONE);
        holder.overlay.setOnClickListener(null);
        break;
      case 15: // WineClubBannerFragment
        WineClubBannerFragment wineClubBannerFragment = (WineClubBannerFragment) target;
        Objects.requireNonNull(wineClubBannerFragment);
        ReferralEvents.ReferralEvent.SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE.track(MarketCardType.WINE_CLUB_BANNER);
        // The fragment's first item must be a `WineClub`; its id is passed on as "wine_club_id".
        WineClub club = (WineClub) wineClubBannerFragment.getItem(0);
        Intent i = new Intent(wineClubBannerFragment.context, WineClubPreviewActivity.class);
        i.putExtra("wine_club_id", club.id);
        wineClubBannerFragment.context.startActivity(i);
        break;
      case 16:
        TasteProfileQuestionnaireAlternativeStyleFragment alternativeStyleFragment = (TasteProfileQuestionnaireAlternativeStyleFragment) target;
        // The tapped view is passed along with a fixed answer; this listener always reports OFTEN.
        alternativeStyleFragment.onOptionSelected(view, Frequency.OFTEN);
        break;
      case 17:
        TasteProfileQuestionnairePreferredStyleFragment preferredStyleFragment = (TasteProfileQuestionnairePreferredStyleFragment) target;
        Objects.requireNonNull(preferredStyleFragment);
        // As in the previous case, but this listener always reports RED.
        preferredStyleFragment.onOptionSelected(view, WineColor.RED);
        break;
      case 18: // EditWineActivity
        EditWineActivity editWineActivity = (EditWineActivity) target;
        Objects.requireNonNull(editWineActivity);
        // Only a positive button is set; confirming hands the work to `SendToExpertsClickListener`
        // with the edit screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(editWineActivity);
        builder.setTitle(R.string.send_to_our_experts);
        builder.setMessage(R.string.send_to_experts_confirmation);
        builder.setPositiveButton(R.string.send_to_our_experts, new SendToExpertsClickListener(editWineActivity));
        builder.create()
            .show();
        break;
      case 19: // WineAdventureCompareActivity
        WineAdventureCompareActivity wineAdventureCompareActivity = (WineAdventureCompareActivity) target;
        Objects.requireNonNull(wineAdventureCompareActivity);
        AdventureManager adventureManager = AdventureManager.getInstance();
        UserAdventure adventure = wineAdventureCompareActivity.userAdventure;
        Objects.requireNonNull(adventureManager);
        // The adventure is marked VOTED first, then voting is disabled and the vote view hidden,
        // so the user cannot vote twice.
        adventureManager.updateProgress(adventure, new ProgressBackend(Progress.ProgressStatus.VOTED));
        wineAdventureCompareActivity.setVotingEnabled(false);
        AnimationUtils.hideView(wineAdventureCompareActivity.voteView);
        break;
      case 20: // AdventureLibraryHolder
        AdventureLibraryHolder holder1 = (AdventureLibraryHolder) target;
        Objects.requireNonNull(holder1);
        Intent intent1 = new Intent();
        // Like case 1, the library screen is started by class name, and the tap is then tracked as
        // a profile list item.
        intent1.setClassName(holder1.context, "com.soltator.activities.WineAdventureLibraryActivity");
        holder1.context.startActivity(intent1);
        Analytics.getInstance()
            .track(Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM, "List", "Adventure_library");
        break;
      case 21: // WineActionsFragment
        WineActionsFragment wineActionsFragment = (WineActionsFragment) target;
        UserVintage userVintage = wineActionsFragment.userVintage;
        // With no user vintage in memory, the local database is searched for this user's
        // wishlisted row for the same vintage.
        if (userVintage == null && wineActionsFragment.vintage != null) {
          QueryBuilder userVintageQueryBuilder = DaoSession.getUserVintageDao().queryBuilder();
          userVintageQueryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), UserVintageDao.Properties.Vintage_id.eq(wineActionsFragment.vintage.getId()), UserVintageDao.Properties.Wishlisted_at.isNotNull());
          // The count guard ensures a row exists before `unique()` is called, and `limit(1)`
          // ensures at most one row reaches it.
          if (userVintageQueryBuilder.count() > 0) {
            QueryBuilder userVintageQueryBuilder2 = DaoSession.getUserVintageDao().queryBuilder();
            userVintageQueryBuilder2.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()), UserVintageDao.Properties.Vintage_id.eq(wineActionsFragment.vintage.getId()), UserVintageDao.Properties.Wishlisted_at.isNotNull());
            userVintageQueryBuilder2.limit(1);
            userVintage = (UserVintage) userVintageQueryBuilder2.unique();
          }
        }
        Long localUserVintageId = null;
        // An existing row is re-added through the task's row constructor; otherwise a new entry is
        // made from the vintage and the label scan's local id. Only that second path returns the
        // local id used below.
        if (userVintage != null) {
          AddToWishlistTask task = new AddToWishlistTask(userVintage);
          task.execute();
        } else if (wineActionsFragment.vintage != null) {
          AddToWishlistTask task = new AddToWishlistTask(wineActionsFragment.vintage, wineActionsFragment.labelScan != null ? wineActionsFragment.labelScan.getLocal_id() : null, true);
          localUserVintageId = task.execute();
        }
        Analytics.getInstance()
            .track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST);
        // `intent1` is declared in case 20 but stays in scope across the whole switch block, so it
        // can be reassigned here.
        intent1 = new Intent();
        if (localUserVintageId != null) {
          intent1.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
        }
        // `RESULT_OK` is set on the host activity only when the fragment is still attached; the
        // fragment is dismissed in either case.
        if (wineActionsFragment.getActivity() != null) {
          wineActionsFragment.getActivity()
              .setResult(-1, intent1);
        }
        wineActionsFragment.dismiss();
        break;
      // Any action outside 0–21 lands here, so the target must be a `FriendsListModel`.
      default: // FriendsListModel
        FriendsListModel friendsListModel = (FriendsListModel) target;
        Objects.requireNonNull(friendsListModel);
        Bundle bundle = new Bundle();
        // The vintage id is always sent, while the local user vintage id is added only when known.
        // The screen opens for a result under request code 20011.
        if (friendsListModel.localUserVintageId != null) {
          bundle.putLong("LOCAL_USER_VINTAGE_ID", friendsListModel.localUserVintageId);
        }
        bundle.putLong("VINTAGE_ID", friendsListModel.vintageId);
        ((VintageDetailsActivity) friendsListModel.activity).openActivityForResult(FriendsReviewActivity.class, bundle, 20011);
        break;
    }
  }
}
