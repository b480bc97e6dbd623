/*
 * Dispatches every tap on a view to one of fifteen behaviours, chosen by the integer action code
 * fixed at construction. Each branch casts the stored target to the type it expects, so a
 * mismatched code and target pair throws ClassCastException at click time. The branches cover
 * referral sharing, the wine club presentation animation, subscription management analytics and
 * navigation, banners, price updates, wine edits and adventure comparisons. Any unmatched code
 * opens a drinking window dialog. Most branches record an analytics event, passing property names
 * and values as alternating arguments. Server replies for network branches go to separate callback
 * objects built from the target.
 */
package app.ui.actions2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltator.CoreApplication;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubBox;
import soltator.web.app.R;
import com.soltator.elbevik.activities.ReferralCodeActivity;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubPresentationActivity;
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity;
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.usercorrections.activities.EditWineActivity;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.wine_adventure.activities.WineAdventureCompareActivity;
import com.soltator.winedetails.WineActionsFragment;

import java.io.Serializable;
import java.util.Calendar;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import analytics.TrackingEvent;
import app.core.BandAdapter;
import app.market.band.WineClubBannerFragment;
import banners.PromoBannerAdapter;
import app.content.FeatureFlags;
import app.content.FeatureKey;
import app.content.ReferralEvents;
import app.dialogs.DialogHelper;
import events.ExploreEvent;
import helpers.ViewHelper;
import market.MapLinkHolder;
import app.network.ApiManager;
import presentation.PresentationState;
import pricing.PriceUpdateCallback;
import referral.ShareReferralCallback;
import shipping.ShipmentNavigator;
import app.screens.SubscriptionPresenter;
import app.screens.WineClubMixedCaseAdapter;
import feed.MarketCardType;

// Shared click listener; the action id selects which screen's handler runs.
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Held for as long as the listener lives, so the screen, fragment or holder it points to stays
     * reachable while the listener is attached to a view.
     */
    public final Object target;

    /**
     * Codes 0 to 13 select named branches; any other value reaches the drinking window branch in
     * the default case.
     */
    public final int action;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                final ReferralCodeActivity referralCodeActivity = (ReferralCodeActivity) target;
                // In email entry mode a tap submits a new email; otherwise it shares the existing
                // referral link.
                if (referralCodeActivity.emailEntryMode) {
                    final String email = referralCodeActivity.emailField.getEditText().getText().toString();
                    // An address that fails the Android email pattern shows an inline error on the
                    // field, and nothing is requested, saved or tracked.
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        // The referral is requested with the new email before the email is saved
                        // to preferences, and the analytics event carries the email itself as a
                        // property.
                        referralCodeActivity.createReferral2(email);
                        referralCodeActivity.preferences.edit().putString("referral entered email", email).apply();
                        Analytics.getInstance().track(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Email changed", "New email", email);
                    } else {
                        ViewHelper.showInputError(referralCodeActivity, referralCodeActivity.emailField, referralCodeActivity.getString(soltator.web.app.R.string.error_email));
                    }
                } else {
                    // The server is told about the share using the referral's short link code, and
                    // its reply goes to ShareReferralCallback; the share sheet below opens at once
                    // without waiting for that reply.
                    ApiManager.getInstance().getApi().shareReferral(referralCodeActivity.referral.short_link_code).enqueue(new ShareReferralCallback(referralCodeActivity));
                    Analytics.getInstance().track(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Share button");
                    CoreApplication.eventTracker.logEvent(TrackingEvent.REFERRAL_SHARE);
                    final Intent shareIntent = new Intent();
                    shareIntent.setAction("android.intent.action.SEND");
                    shareIntent.putExtra("android.intent.extra.TITLE", referralCodeActivity.getString(R.string.refer_a_friend_share_title));
                    // The subject string is formatted with the friend's referral percentage, read
                    // from feature flags as a long.
                    shareIntent.putExtra("android.intent.extra.SUBJECT", referralCodeActivity.getString(R.string.refer_a_friend_share_subject, Long.valueOf(FeatureFlags.getInstance().getLong(FeatureKey.referral_percent_friend))));
                    // The claim link is parsed as HTML with flags 0, and the intent is typed
                    // text/html, so the chooser offers apps that accept that type.
                    shareIntent.putExtra("android.intent.extra.TEXT", Html.fromHtml(referralCodeActivity.referral.claim_link, 0));
                    shareIntent.setType("text/html");
                    referralCodeActivity.startActivity(Intent.createChooser(shareIntent, referralCodeActivity.getString(R.string.refer_a_friend_share_title)));
                }
                return;
            }
            case 1: {
                final WineClubPresentationActivity wineClubPresentationActivity = (WineClubPresentationActivity) target;
                final PresentationState presentationState = wineClubPresentationActivity.presentationState;
                // A tap does nothing unless the presentation state holds a pending animation.
                if (presentationState.pendingAnimation != null) {
                    // Move the tapped view onto the container and stretch it to the container's width
                    final float[] translationX = new float[2];
                    translationX[0] = 0.0f;
                    final float containerX = presentationState.container.getX();
                    final float containerCenter = wineClubPresentationActivity.presentationState.container.getWidth() / 2.0f + containerX;
                    final float viewX = view.getX();
                    // The end value lines up the view's center with the container's center.
                    // Example: a container at x 100 with width 400 has center 300, and a view at x
                    // 50 with width 100 has center 100, so translationX runs from 0 to 200.
                    translationX[1] = containerCenter - (view.getWidth() / 2.0f + viewX);
                    // translationY moves the view's top onto the container's top, and scaleX
                    // becomes container width over view width, which is 400 / 100 = 4 in the
                    // example above; all three properties animate together over 250 ms.
                    final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                            PropertyValuesHolder.ofFloat("translationX", translationX),
                            PropertyValuesHolder.ofFloat("translationY", 0.0f, wineClubPresentationActivity.presentationState.container.getY() - view.getY()),
                            PropertyValuesHolder.ofFloat("scaleX", 1.0f, (float) wineClubPresentationActivity.presentationState.container.getWidth() / view.getWidth()));
                    animator.setDuration(250L);
                    animator.start();
                    animator.addListener(new WineClubAnimationEndListener(wineClubPresentationActivity, view));
                    Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", wineClubPresentationActivity.clubId, "Type", "Signup", "Page", "Get to know the basics", "Action", "Next USP");
                }
                return;
            }
            case 2: {
                ((WineClubPreviewBaseActivity) target).goToNextStep();
                return;
            }
            case 3: {
                final MapLinkHolder mapLinkHolder = (MapLinkHolder) target;
                // The map link opens with ACTION_VIEW only when the venue's map string is
                // non-empty; otherwise the tap is ignored.
                if (!TextUtils.isEmpty(mapLinkHolder.venue.map)) {
                    mapLinkHolder.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(mapLinkHolder.venue.map)));
                }
                return;
            }
            case 4: {
                final SubscriptionPresenter subscriptionPresenter = (SubscriptionPresenter) target;
                // Twelve slots hold six name/value pairs; a status value is its tracking name, or
                // null when the status or the box is missing.
                final Serializable[] properties = new Serializable[12];
                properties[0] = "Club ID";
                properties[1] = subscriptionPresenter.club.id;
                properties[2] = "Subscription status";
                final SubscriptionStatus status = subscriptionPresenter.subscriptionInfo.status;
                properties[3] = status != null ? status.getTrackingName() : null;
                properties[4] = "Previous box status";
                final WineClubBox boxPrevious = subscriptionPresenter.subscriptionInfo.boxPrevious;
                properties[5] = boxPrevious != null && boxPrevious.status != null ? boxPrevious.status.getTrackingName() : null;
                properties[6] = "Next box status";
                final WineClubBox boxNext = subscriptionPresenter.subscriptionInfo.boxNext;
                properties[7] = boxNext != null && boxNext.status != null ? boxNext.status.getTrackingName() : null;
                properties[8] = "Type";
                properties[9] = "Subscription management";
                properties[10] = "Action";
                properties[11] = "Payment option";
                Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, properties);
                // After tracking, payment options open for this subscription, with "Subscription
                // management" as the source and the final flag set to true.
                ViewHelper.openPaymentOptions(subscriptionPresenter.activity, subscriptionPresenter.subscriptionInfo, "Subscription management", true);
                return;
            }
            case 5: {
                final WineClubMixedCaseAdapter wineClubMixedCaseAdapter = (WineClubMixedCaseAdapter) target;
                // Nothing is tracked or opened when the adapter has no subtitle, since the
                // subtitle is what the tracking screen receives.
                if (wineClubMixedCaseAdapter.subtitle != null) {
                    final Serializable[] properties = new Serializable[12];
                    properties[0] = "Club ID";
                    properties[1] = wineClubMixedCaseAdapter.clubId;
                    properties[2] = "Subscription status";
                    final SubscriptionStatus status = wineClubMixedCaseAdapter.subscriptionInfo.status;
                    properties[3] = status != null ? status.getTrackingName() : null;
                    properties[4] = "Previous box status";
                    final BoxStatus previousStatus = wineClubMixedCaseAdapter.subscriptionInfo.boxPrevious.status;
                    properties[5] = previousStatus != null ? previousStatus.getTrackingName() : null;
                    properties[6] = "Next box status";
                    final WineClubBox boxNext = wineClubMixedCaseAdapter.subscriptionInfo.boxNext;
                    properties[7] = boxNext != null && boxNext.status != null ? boxNext.status.getTrackingName() : null;
                    properties[8] = "Type";
                    properties[9] = "Subscription management";
                    properties[10] = "Action";
                    properties[11] = "Track order";
                    Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, properties);
                    // The adapter's listener must be the management activity; order tracking opens
                    // only when that activity reports shipments, and it is given the subtitle and
                    // the shipment list.
                    final WineClubSubscriptionManagementActivity activity = (WineClubSubscriptionManagementActivity) wineClubMixedCaseAdapter.listener;
                    if (activity.hasShipments()) {
                        ShipmentNavigator.openTracking(activity, wineClubMixedCaseAdapter.subtitle, activity.shipments.shipments);
                    }
                }
                return;
            }
            case 6: {
                final PromoBannerAdapter.PromoBannerHolder promoBannerHolder = (PromoBannerAdapter.PromoBannerHolder) target;
                // Removing the line cap shows the whole message; the dismiss view is then hidden
                // and its click handler cleared.
                promoBannerHolder.messageView.setLines(-1);
                promoBannerHolder.messageView.setMaxLines(Integer.MAX_VALUE);
                promoBannerHolder.dismissView.setVisibility(View.GONE);
                promoBannerHolder.dismissView.setOnClickListener(null);
                return;
            }
            case 7: {
                final BandAdapter.ViewHolder bandViewHolder = (BandAdapter.ViewHolder) target;
                // Posts an ExploreEvent on the default EventBus for its subscribers, and the
                // analytics event records the band's adapter position.
                org.greenrobot.eventbus.EventBus.getDefault().post(new ExploreEvent(1));
                Analytics.getInstance().track(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "WE search", "Action", "Show me", "Position of the band", bandViewHolder.getAdapterPosition());
                return;
            }
            case 8: {
                final WineClubBannerFragment wineClubBannerFragment = (WineClubBannerFragment) target;
                ReferralEvents.ReferralEvent.SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE.track(MarketCardType.WINE_CLUB_BANNER);
                // The banner's first item must be a WineClub; both its id and the object itself go
                // to the main wine club screen, with the USP campaign flag set.
                final WineClub wineClub = (WineClub) wineClubBannerFragment.getItem(0);
                Analytics.getInstance().track(AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Wine club banner", "Club ID", wineClub.id, "Action", "Open");
                final Intent intent = new Intent(wineClubBannerFragment.activity, WineClubMainActivity.class);
                intent.putExtra("wine_club_id", wineClub.id);
                intent.putExtra("wine_club", wineClub);
                intent.putExtra("show_usp_campaign", true);
                // Started for a result with request code 7653, so the banner's activity gets the
                // reply in onActivityResult; zoom_enter is used for both the enter and exit
                // transitions.
                wineClubBannerFragment.activity.startActivityForResult(intent, 7653);
                wineClubBannerFragment.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_enter);
                return;
            }
            case 9: {
                ((TasteProfileQuestionnaireCompleteFragment) target).listener.onContinue();
                return;
            }
            case 10: {
                final WineClubMaximumPricePickerBottomSheetDialogFragment wineClubMaximumPricePickerBottomSheetDialogFragment = (WineClubMaximumPricePickerBottomSheetDialogFragment) target;
                // Both the chosen price options and the subscription info are required; if either
                // is missing, an error toast shows and no request is sent.
                if (wineClubMaximumPricePickerBottomSheetDialogFragment.options != null) {
                    if (wineClubMaximumPricePickerBottomSheetDialogFragment.info != null) {
                        // The body carries the subscription's existing payment id, setup intent
                        // id, shipping address and billing address, together with the newly chosen
                        // options.
                        final WineClubBody wineClubBody = new WineClubBody(wineClubMaximumPricePickerBottomSheetDialogFragment.info.payment.paymentId, wineClubMaximumPricePickerBottomSheetDialogFragment.info.payment.setupintentId, wineClubMaximumPricePickerBottomSheetDialogFragment.info.shippingAddress, wineClubMaximumPricePickerBottomSheetDialogFragment.info.billingAddress, wineClubMaximumPricePickerBottomSheetDialogFragment.options);
                        ApiManager.getInstance().getApi().updateWineClubSubscription(wineClubMaximumPricePickerBottomSheetDialogFragment.clubId, wineClubMaximumPricePickerBottomSheetDialogFragment.info.id, wineClubBody).enqueue(new PriceUpdateCallback(wineClubMaximumPricePickerBottomSheetDialogFragment));
                        final Serializable[] properties = new Serializable[12];
                        properties[0] = "Club ID";
                        properties[1] = wineClubMaximumPricePickerBottomSheetDialogFragment.clubId;
                        properties[2] = "Subscription status";
                        final SubscriptionStatus status = wineClubMaximumPricePickerBottomSheetDialogFragment.info.status;
                        properties[3] = status != null ? status.getTrackingName() : null;
                        properties[4] = "Previous box status";
                        final WineClubBox boxPrevious = wineClubMaximumPricePickerBottomSheetDialogFragment.info.boxPrevious;
                        properties[5] = boxPrevious != null && boxPrevious.status != null ? boxPrevious.status.getTrackingName() : null;
                        properties[6] = "Next box status";
                        final WineClubBox boxNext = wineClubMaximumPricePickerBottomSheetDialogFragment.info.boxNext;
                        properties[7] = boxNext != null && boxNext.status != null ? boxNext.status.getTrackingName() : null;
                        properties[8] = "Type";
                        properties[9] = "Price options";
                        properties[10] = "Action";
                        properties[11] = "Subscription updated";
                        // The event is tracked right after the request is queued, before the
                        // server answers, so it is logged whether or not the update later
                        // succeeds.
                        Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, properties);
                        return;
                    }
                }
                CoreApplication.showToast(R.string.error);
                return;
            }
            case 11: {
                // Here the target is a View, and its context must be an Activity; the dialog is
                // shown with null for the first and last arguments.
                DialogHelper.showWithCallback(null, (Activity) ((View) target).getContext(), null);
                return;
            }
            case 12: {
                ((EditWineActivity) target).submitChanges();
                return;
            }
            case 13: {
                final WineAdventureCompareActivity wineAdventureCompareActivity = (WineAdventureCompareActivity) target;
                // If the image view has a drawable, the current bitmap is blurred in place with
                // radius 10 and sampling 2 before the adventure screen opens; the drawable must be
                // a BitmapDrawable.
                final BitmapDrawable bitmapDrawable = (BitmapDrawable) wineAdventureCompareActivity.imageView.getDrawable();
                if (bitmapDrawable != null) {
                    final Context context = wineAdventureCompareActivity.imageView.getContext();
                    final Bitmap bitmap = bitmapDrawable.getBitmap();
                    jp.wasabeef.blurry.Blurry.with(context).radius(10).sampling(2).from(bitmap).into(wineAdventureCompareActivity.imageView);
                }
                // The adventure screen starts whether or not the blur ran, keyed by the
                // comparison's adventure id.
                final Intent intent2 = new Intent(wineAdventureCompareActivity, WineAdventureActivity.class);
                intent2.putExtra("ARG_ADVENTURE_ID", wineAdventureCompareActivity.comparison.adventure.id);
                wineAdventureCompareActivity.startActivity(intent2);
                return;
            }
            default: {
                // Reached by every action code outside 0 to 13.
                final WineActionsFragment wineActionsFragment = (WineActionsFragment) target;
                final FragmentManager supportFragmentManager = wineActionsFragment.getActivity().getSupportFragmentManager();
                final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // Any drinking window dialog already showing is removed in the same transaction,
                // so a repeated tap replaces it instead of stacking a second one.
                final Fragment existingDialog = wineActionsFragment.getActivity().getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
                if (existingDialog != null) {
                    transaction.remove(existingDialog);
                }
                // Adding to the back stack lets the back button dismiss the dialog and undo the
                // removal.
                transaction.addToBackStack(null);
                int n;
                int n2;
                // The user's saved drinking window years are used when the vintage has a window.
                if (wineActionsFragment.userVintage != null && wineActionsFragment.userVintage.getDrinkingWindow() != null) {
                    n = wineActionsFragment.userVintage.getDrinkingWindow().getStart_year();
                    n2 = wineActionsFragment.userVintage.getDrinkingWindow().getEnd_year();
                }
                else {
                    // Calendar field 1 is YEAR, so with no saved window the dialog defaults to a
                    // window from two years ago to last year; for current year Y it opens with Y-2
                    // and Y-1.
                    final int value = Calendar.getInstance().get(1);
                    n = value - 2;
                    n2 = value - 1;
                }
                DrinkingWindowDialogFragment.newInstance(n, n2).show(transaction, "DrinkingWindowDialogFragment");
                Analytics.getInstance().track(AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
            }
        }
    }
}
