/*
 * Drives the e-mail form on a deals landing screen. initForm pre-fills the saved address and sends
 * both the keyboard action and the button to submit. submit checks the address, reports it as a
 * banner click through TakeoverMessages, then replaces the form with the confirmation view and
 * rebinds the button to doneText and doneAction. The visibility field decides whether initIcons
 * shows the offer icon, so setVisibility must run before initIcons. The ding view stays hidden
 * until a submit passes the check.
 */
package app.content;

import android.util.Patterns;
import android.view.View;
import android.widget.Button;

import com.soltator.activities.DealsSubscribeLandingActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.jsonModels.BannerPayload;
import com.soltator.views.TextInputLayoutWithEditText;

import app.network.ApiManager;
import deals.DealsLandingStep;
import soltator.web.app.R;

// The e-mail sign-up form of a deals landing page; once signed up, its button leaves the page.
public class LandingHolder {
    public final String source;
    public final String doneText;
    public final View.OnClickListener doneAction;
    public final LandingStep landingStep;
    public int visibility = View.GONE;

    public static class LandingStep {
    }

    public LandingHolder(String source, String doneText, View.OnClickListener doneAction, DealsSubscribeLandingActivity activity) {
        this.source = source;
        this.doneText = doneText;
        this.doneAction = doneAction;
        this.landingStep = new DealsLandingStep(activity);
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void initIcons(View offerIcon, View ding) {
        offerIcon.setVisibility(visibility);
        ding.setVisibility(View.GONE);
    }

    public void initForm(TextInputLayoutWithEditText email, Button button, View confirmation, View offerIcon, View ding) {
        confirmation.setVisibility(View.GONE);
        email.setText(ApiManager.getSavedEmail());
        email.getEditText().setOnEditorActionListener(new SubmitOnEnterListener(this, button, email, confirmation, offerIcon, ding));
        button.setOnClickListener(v -> submit(button, email, confirmation, offerIcon, ding));
    }

    public void submit(Button button, TextInputLayoutWithEditText email, View confirmation, View offerIcon, View ding) {
        String address = email.getText();
        // Unlike validateEmail, the text is not trimmed here, so an address with a trailing space
        // fails and shows the error.
        if (address == null || !Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            email.setError(email.getContext().getString(R.string.error_email));
            email.setRubyColor();
            return;
        }
        email.setError(null);
        Banner banner = new Banner();
        banner.type = source;
        banner.action = BannerAction.click;
        banner.payload = new BannerPayload();
        banner.payload.email = address;
        // The banner's type carries this page's source, and its payload carries the address typed
        // in.
        TakeoverMessages.sendAction(banner);
        email.setVisibility(View.GONE);
        offerIcon.setVisibility(View.GONE);
        ding.setVisibility(View.VISIBLE);
        confirmation.setVisibility(View.VISIBLE);
        confirmation.setOnClickListener(new ViewClickListener(this, 0));
        button.setText(doneText);
        // From here on the button no longer submits; a later tap runs doneAction.
        button.setOnClickListener(doneAction);
    }
}
