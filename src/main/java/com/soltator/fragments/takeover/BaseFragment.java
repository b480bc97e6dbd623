/*
 * Shared base for takeover banner screens: subclasses supply the banner type, the analytics label
 * and the action itself, while this class wires the sign-up and skip buttons and runs the common
 * action sequence. handleBannerAction marks the banner as clicked, sends it through
 * TakeoverMessages, performs the subclass action and then tracks an analytics event, in that
 * order. Because the marking step is an overridable method, a subclass that overrides
 * markActionClick changes what is sent.
 */
package com.soltator.fragments.takeover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.BannerType;
import com.soltator.models.Image;
import com.soltator.models.TakeoverBanner;
import com.soltator.views.PicassoHelper;

import app.listeners.ClickHandler;

import app.ui.click.DispatchingClickListener;

import java.io.Serializable;

import analytics.Analytics;

import imaging.BlurredImageCallback;

import soltator.web.app.R;

import app.content.TakeoverMessages;

public abstract class BaseFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;

    public abstract String getAnalyticsActionType();

    public abstract BannerType getBannerType();

    public abstract void performBannerAction();

    public void loadBannerImage(ImageView topImage, Image image) {
        PicassoHelper.loadBlurredImage(image.low_res, image.hi_res, topImage, new BlurredImageCallback(this));
    }

    public Banner markActionClick(Banner banner) {
        banner.action = BannerAction.click;
        return banner;
    }

    public void bindButtons(View view, TakeoverBanner takeoverBanner, Banner banner) {
        TextView signup = (TextView) view.findViewById(R.id.signup);
        TextView skip = (TextView) view.findViewById(R.id.skip);
        // Only the signup button may be absent from a layout; skip is used without a check.
        if (signup != null) {
            signup.setText(takeoverBanner.action_button_text);
            signup.setOnClickListener(new DispatchingClickListener(this, banner, 16));
        }
        skip.setText(takeoverBanner.skip_button_text);
        skip.setOnClickListener(new ClickHandler(this, banner, 13));
    }

    public void handleBannerAction(Banner banner) {
        markActionClick(banner);
        TakeoverMessages.sendAction(banner);
        performBannerAction();
        // Properties alternate key and value: "Type", then the banner type name, then "Action
        // type", then the subclass label.
        Serializable[] properties = {"Type", getBannerType().toString(), "Action type", getAnalyticsActionType()};
        Analytics.getInstance().trackEvent(Analytics.Event.TAKEOVER_BANNER_ACTION, properties);
    }
}
