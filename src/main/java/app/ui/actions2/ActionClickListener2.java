/*
 * Dispatches a click to one of eleven screen actions, chosen by an integer id fixed at
 * construction, acting on an untyped target whose expected type depends on that id. onClick
 * switches on the id and casts the target to the type that branch needs. It then reads that
 * object's fields to open another screen, send an analytics event, call the backend or change
 * local UI and preferences. Whoever creates the listener must pair the id and target correctly,
 * since nothing checks the pairing until the cast at click time. Any id outside 0 to 10 takes the
 * default branch, which treats the target as a ReviewListModel.
 */
package app.ui.actions2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.soltator.CoreApplication;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.ScannedAtOfflineActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClubBox;
import soltator.web.app.R;
import com.soltator.elbevik.activities.GrapeBrowserActivity;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.elbevik.activities.RegionDetailActivity;
import com.soltator.elbevik.activities.StyleBrowserActivity;
import com.soltator.elbevik.activities.StylePageDetailActivity;
import com.soltator.elbevik.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity.BrowserTabCallback;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.OnboardingMessageFragment;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.winedetails.WineActionsFragment;

import app.elbevik.ObjectTypeAdapter;
import app.adventures.AdventureManager;
import analytics.Analytics;
import app.content.MessageUtil;
import app.network.ApiManager;
import reviewmodels.ReviewListModel;
import app.screens.SubscriptionPresenter;
import search.GrapeStyleItem;
import app.config.AppFlags;

/**
 * Click listener that runs one of several screen actions, chosen by the action id.
 */
public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; ids 0 to 10 have their own cases and every other value falls
     * through to the default reload action.
     */
    public final int actionId;
    /**
     * The object the chosen action works on; its runtime class must match the cast in the branch
     * for actionId, otherwise the click throws ClassCastException.
     */
    public final Object target;

    /**
     * Stores the pair without validating it, so a wrong target type only surfaces when the view is
     * clicked.
     */
    public ActionClickListener2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each case declares its locals inside braces, so names like activity and intent can be
        // reused across branches without clashing.
        switch (actionId) {
            case 0: {
                RegionDetailActivity activity = (RegionDetailActivity) target;
                activity.handleClick(true);
                break;
            }
            case 1: {
                TasteProfileSearchSignalBaseActivity activity2 = (TasteProfileSearchSignalBaseActivity) target;
                // Reapplies the activity's currently held option and position by passing its own
                // fields back into applySelection.
                activity2.applySelection(activity2.selectedOption, activity2.selectedPosition);
                break;
            }
            case 2: {
                UGCReportTypeWithBottomSheetBehaviour activity = (UGCReportTypeWithBottomSheetBehaviour) target;
                activity.supportFinishAfterTransition();
                break;
            }

            case 3: {
                UserPreferenceActivity activity4 = (UserPreferenceActivity) target;
                // Switches to the styles tab, shows the styles section and sets the add button
                // title, all on the same activity and in that order.
                activity4.selectTab(R.id.styles);
                activity4.showSection(activity4.stylesSection);
                activity4.binding.addTitle.setText(R.string.add_a_style);
                break;
            }
            case 4: {
                BrowserTabCallback callback = (BrowserTabCallback) target;
                // Skips starting a new screen once the host activity is finishing, so no browser
                // is launched from a closing screen.
                if (!callback.activity.isFinishing()) {
                    Intent intent;
                    // The browser to open is chosen by the object type of the adapter currently
                    // attached to the view pager; the cast assumes that adapter is an
                    // ObjectTypeAdapter.
                    switch (((ObjectTypeAdapter) callback.activity.binding.viewPager.getAdapter()).objectType) {
                        case REGION: {
                            intent = new Intent(callback.activity, RegionBrowserActivity.class);
                            break;
                        }
                        case GRAPE: {
                            intent = new Intent(callback.activity, GrapeBrowserActivity.class);
                            intent.putExtra("object_type", ObjectTypeId.GRAPE);
                            break;
                        }
                        // Any object type other than REGION or GRAPE, including styles, opens the
                        // style browser; the region browser is the only one started without an
                        // object_type extra.
                        default: {
                            intent = new Intent(callback.activity, StyleBrowserActivity.class);
                            intent.putExtra("object_type", ObjectTypeId.STYLE);
                            break;
                        }
                    }
                    callback.activity.startActivity(intent);
                }
                break;
            }
            case 5: {
                SubscriptionPresenter presenter = (SubscriptionPresenter) target;
                WineClubSubscriptionManagementActivity activity = (WineClubSubscriptionManagementActivity) presenter.screen;
                // Revoking a skip needs both a network connection and a next box to act on; if
                // either is missing, the else branch shows the no-connection message instead.
                if (AppFlags.isOnline() && activity.subscription.boxNext != null) {
                    SubscriptionStatus status = activity.subscription.status;
                    WineClubBox boxPrevious = activity.subscription.boxPrevious;
                    // The subscription status, the previous box and each box status may be null,
                    // so every tracked value falls back to null rather than being dereferenced.
                    BoxStatus previousStatus = boxPrevious != null ? boxPrevious.status : null;
                    BoxStatus nextStatus = activity.subscription.boxNext.status;
                    Analytics.getInstance().track(Analytics.Event.WINE_CLUB_MANAGEMENT_ACTION,
                            "Club ID", activity.club.id,
                            "Subscription status", status != null ? status.getTrackingName() : null,
                            "Previous box status", previousStatus != null ? previousStatus.getTrackingName() : null,
                            "Next box status", nextStatus != null ? nextStatus.getTrackingName() : null,
                            "Type", "Subscription management",
                            "Action", "Revoke skipping");
                    // The loading dialog is shown before the request is enqueued;
                    // UnskipBoxCallback is given the activity so the asynchronous response can be
                    // handled against that screen.
                    activity.loadingDialog.show();
                    ApiManager.getInstance().getApi().unSkipBox(activity.subscription.boxNext.id)
                            .enqueue(new UnskipBoxCallback(activity));
                } else {
                    MessageUtil.showMessage(activity, R.string.no_internet_connection);
                }
                break;
            }
            case 6: {
                OnboardingMessageFragment fragment = (OnboardingMessageFragment) target;
                // Delegates to the fragment's callback to move the onboarding flow forward.
                fragment.callback.next();
                break;
            }
            case 7: {
                GrapeStyleItem item = (GrapeStyleItem) target;
                Grape grape = item.grape;
                WineStyle style = item.wineStyle;
                Long objectId;
                // A grape takes priority over a style, so an item with both reports the grape id
                // and type "Grape"; with neither, both tracked values are null.
                if (grape != null) {
                    objectId = grape.getId();
                } else {
                    objectId = style != null ? style.getId() : null;
                }
                Analytics.getInstance().track(Analytics.Event.SEARCH_BUTTON_LEARN,
                        "Type", grape != null ? "Grape" : style != null ? "Regional Style" : null,
                        "Object ID", objectId);
                // The intent stays null when the item has neither grape nor style, and the check
                // below then skips navigation, so only the analytics event is sent.
                Intent intent = null;
                if (item.grape != null) {
                    intent = new Intent(item.context, GrapePageDetailActivity.class);
                    intent.putExtra("object_id", item.grape.getId());
                } else if (item.wineStyle != null) {
                    intent = new Intent(item.context, StylePageDetailActivity.class);
                    intent.putExtra("object_id", item.wineStyle.getId());
                    // Style pages get two extras the grape branch does not send: a
                    // collapsed-description flag and the simple name of the source class.
                    intent.putExtra("IS_DESCRIPTION_EXPANDED", false);
                    intent.putExtra("from", GrapeStyleItem.class.getSimpleName());
                }
                if (intent != null) {
                    item.context.startActivity(intent);
                }
                break;
            }
            case 8: {
                MerchandizingFlurpActivity activity = (MerchandizingFlurpActivity) target;
                Intent intent = new Intent();
                // The target activity is named by a class-name string inside this app's package
                // rather than by a class literal.
                intent.setClassName(activity.getBaseContext().getPackageName(),
                        "com.soltator.activities.EditorialArticleActivity");
                intent.putExtra("merchandizing campaign", activity.campaign);
                // Launches with fade-in and fade-out animations, and the result of this launch
                // comes back to the activity under request code 667.
                activity.startActivityForResult(intent, 667,
                        androidx.core.app.ActivityOptionsCompat.makeCustomAnimation(activity.getBaseContext(), android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
                // Records status value 2 for the campaign flurp in shared preferences; apply
                // writes asynchronously, so the click does not wait on disk.
                CoreApplication.instance.getPreferences().edit()
                        .putInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 2).apply();
                break;
            }
            case 9: {
                WineAdventureActivity activity = (WineAdventureActivity) target;
                UserAdventure adventure = AdventureManager.getInstance().getUserAdventure(activity.adventureId);
                // Only an adventure the manager knows whose progress is NOT_STARTED is started, so
                // repeated clicks do not restart an adventure already under way.
                if (adventure != null && Progress.ProgressStatus.NOT_STARTED.equals(adventure.progress.status)) {
                    AdventureManager.getInstance().startAdventure(adventure);
                }
                Drawable drawable = activity.headerImage.getDrawable();
                // With no drawable yet there is nothing to blur and this step is skipped; the cast
                // below assumes any drawable present is a BitmapDrawable.
                if (drawable != null) {
                    // blur the current header image in place
                    Context context = activity.headerImage.getContext();
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    // Blurs with radius 10 after downsampling by a factor of 2, then writes the
                    // result back into the same header view.
                    jp.wasabeef.blurry.Blurry.with(context).radius(10).sampling(2).from(bitmap).into(activity.headerImage);
                }
                ((MotionLayout) activity.findViewById(soltator.web.app.R.id.motion_layout)).transitionToEnd();
                activity.fadeIn(activity.introLayout);
                activity.fadeIn(activity.progressLayout);
                // A null current step falls back to 0, so the first step is shown when none has
                // been set.
                Integer step = activity.currentStep;
                activity.showStep(step != null ? step.intValue() : 0);
                break;
            }
            case 10: {
                WineActionsFragment fragment = (WineActionsFragment) target;
                // Online users go to the full scanned-at screen, which also receives the label
                // scan id; offline users get the offline screen without it.
                if (AppFlags.isOnline()) {
                    Intent intent = new Intent(view.getContext(), ScannedAtActivity.class);
                    UserVintage userVintage = fragment.userVintage;
                    if (userVintage != null) {
                        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    }
                    LabelScan labelScan = fragment.labelScan;
                    if (labelScan != null) {
                        intent.putExtra("local_label_id", labelScan.getLocal_id());
                    }
                    Vintage vintage = fragment.vintage;
                    if (vintage != null) {
                        intent.putExtra("VINTAGE_ID", vintage.getId());
                    }
                    // Both screens start from the fragment's host activity with request code
                    // 14634, so the result is delivered to that activity rather than the fragment.
                    fragment.getActivity().startActivityForResult(intent, 14634);
                } else {
                    Intent intent = new Intent(view.getContext(), ScannedAtOfflineActivity.class);
                    UserVintage userVintage = fragment.userVintage;
                    if (userVintage != null) {
                        intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    }
                    Vintage vintage = fragment.vintage;
                    if (vintage != null) {
                        intent.putExtra("VINTAGE_ID", vintage.getId());
                    }
                    fragment.getActivity().startActivityForResult(intent, 14634);
                }
                // The fragment is dismissed right after either launch, whichever screen was
                // opened.
                fragment.dismiss();
                break;
            }
            // Any unlisted id reaches here; the target's host must be a VintageDetailsActivity,
            // which is reloaded with a null first argument and every flag false.
            default: {
                ((VintageDetailsActivity) ((ReviewListModel) target).host).reload(null, false, false, false);
            }
        }
    }
}
