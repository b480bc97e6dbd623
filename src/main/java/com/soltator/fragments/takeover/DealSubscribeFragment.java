/*
 * Runs a takeover screen that collects an e-mail address for deal subscriptions. onCreateView
 * reads the takeover and server banners from the arguments, keeps references to the header, input
 * and button views, renders the banner text and prefills a saved address. onSaveInstanceState
 * stores what was typed. A click on the action validates the address before the base sequence
 * runs, attaches the address to the banner payload, then swaps the form for a success or
 * confirmation message and a close button.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.stripe.android.stripe3ds2.views.ReviewClickListener;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.jsonModels.BannerPayload;
import com.soltator.models.BannerType;
import com.soltator.models.Image;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.views.AnimationUtils;

import app.network.ApiManager;

import soltator.web.app.R;

import app.content.TakeoverMessages;
import app.content.ChapterRenderer;

public class DealSubscribeFragment extends BaseFragment {
    public static final int DEAL_SUBSCRIBE_DEFAULT_INDEX = 0;
    /**
     * Held from onCreateView so that performBannerAction can look up the confirm or success
     * message later.
     */
    public TakeoverBanner takeoverBanner;
    public TextView errorMessage;
    public TextView signupButton;
    public TextView headerMessage;
    public TextView headerSuccess;
    public TextView headerConfirmation;
    public TextView skipButton;
    public EditText emailInput;
    public TextView closeButton;

    @Override
    public BannerType getBannerType() {
        return BannerType.DEAL_SUBSCRIBE;
    }

    @Override
    public void performBannerAction() {
        // The comparison is exact and case-sensitive, so a typed address that differs from the
        // saved one only in letter case gives the confirm location, and a null saved address also
        // gives confirm.
        String savedEmail = ApiManager.getSavedEmail();
        String email = getEmail();
        // Already known e-mail addresses get the success message, others the confirmation prompt
        MessageLocation messageLocation = (savedEmail == null || !savedEmail.equals(email)) ? MessageLocation.confirm : MessageLocation.success;
        String text = null;
        // Header and text come from two lookups with identical arguments, so both read the same
        // message.
        TakeoverMessage message = TakeoverMessages.getMessage(this.takeoverBanner, messageLocation, null);
        String header = message != null ? message.header : null;
        // The plain banner header is hidden only when a replacement header exists; if the message
        // has none, the original header stays.
        if (!TextUtils.isEmpty(header)) {
            this.headerMessage.setVisibility(View.GONE);
            ChapterRenderer.renderMarkdown(this.headerSuccess, header);
            this.headerSuccess.setVisibility(View.VISIBLE);
        }
        TakeoverMessage textMessage = TakeoverMessages.getMessage(this.takeoverBanner, messageLocation, null);
        if (textMessage != null) {
            text = textMessage.text;
        }
        if (!TextUtils.isEmpty(text)) {
            ChapterRenderer.renderMarkdown(this.headerConfirmation, text);
            this.headerConfirmation.setVisibility(View.VISIBLE);
        }
        // The form controls are hidden even when no message text was found, leaving only the close
        // button.
        this.emailInput.setVisibility(View.GONE);
        this.signupButton.setVisibility(View.GONE);
        this.skipButton.setVisibility(View.GONE);
        this.closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public Banner markActionClick(Banner banner) {
        banner.action = BannerAction.click;
        BannerPayload bannerPayload = new BannerPayload();
        bannerPayload.email = getEmail();
        banner.payload = bannerPayload;
        return banner;
    }

    @Override
    public void handleBannerAction(Banner banner) {
        // Validation gates the whole base sequence: an invalid address sends nothing, tracks
        // nothing and only shows the error text.
        if (Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches()) {
            super.handleBannerAction(banner);
            AnimationUtils.hideView(this.errorMessage);
            return;
        }
        this.errorMessage.setText(R.string.error_email);
        AnimationUtils.showView(this.errorMessage);
    }

    public final String getEmail() {
        // Returns the raw typed text without trimming, so surrounding spaces make the e-mail
        // pattern fail.
        return this.emailInput.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_deal_subscribe, viewGroup, false);
        // The takeover banner must be present in the arguments, since its fields are read below
        // without a check.
        this.takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        Banner banner = (Banner) getArguments().getSerializable("server_banner");
        ImageView imageView = (ImageView) inflate.findViewById(R.id.top_image);
        this.headerMessage = (TextView) inflate.findViewById(R.id.header_message);
        this.headerSuccess = (TextView) inflate.findViewById(R.id.header_success);
        this.headerConfirmation = (TextView) inflate.findViewById(R.id.header_confirmation);
        this.errorMessage = (TextView) inflate.findViewById(R.id.error_message);
        this.signupButton = (TextView) inflate.findViewById(R.id.signup);
        this.skipButton = (TextView) inflate.findViewById(R.id.skip);
        this.closeButton = (TextView) inflate.findViewById(R.id.close);
        this.emailInput = (EditText) inflate.findViewById(R.id.email);
        bindButtons(inflate, this.takeoverBanner, banner);
        Image image = this.takeoverBanner.top_image_url;
        if (image != null) {
            loadBannerImage(imageView, image);
        }
        String fallback = null;
        TakeoverMessage message = TakeoverMessages.getMessage(this.takeoverBanner, MessageLocation.banner, null);
        String text = message != null ? message.text : null;
        if (!TextUtils.isEmpty(text)) {
            ChapterRenderer.renderMarkdown(this.headerMessage, text);
        }
        // Prefill the saved e-mail unless one was entered before a state restore
        if (TextUtils.isEmpty(bundle != null ? bundle.getString("entered email") : fallback)) {
            // A fresh creation has no bundle, so the test above sees null and the saved address is
            // filled in.
            String savedEmail = ApiManager.getSavedEmail();
            if (savedEmail != null) {
                this.emailInput.setText(savedEmail);
            }
        }
        this.closeButton.setOnClickListener(new ReviewClickListener(this, 23));
        return inflate;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saved under the key that onCreateView checks, so a typed but unsent address survives
        // recreation and blocks the prefill, while an emptied field is saved as "" and gets
        // refilled from the saved address.
        bundle.putString("entered email", this.emailInput.getText().toString());
        super.onSaveInstanceState(bundle);
    }

    @Override
    public String getAnalyticsActionType() {
        return "Sign up";
    }
}
