/*
 * Shows a band promotion takeover screen built from the serialized takeover banner and server
 * banner in the fragment arguments. onCreateView binds the shared buttons from BaseFragment, loads
 * the top image and renders the title and message as markdown. If the banner or its band is
 * missing, the activity is finished instead. When the action is handled, performBannerAction opens
 * MainActivity carrying the band and closes the takeover activity.
 */
package com.soltator.fragments.takeover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.models.Band;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;

import soltator.web.app.R;

import app.content.ChapterRenderer;

public class BandPromoFragment extends BaseFragment {
    public static final int BAND_PROMO_DEFAULT_INDEX = 0;
    /**
     * Set from the takeover banner in onCreateView and read by performBannerAction, so the action
     * must not run before the view is created.
     */
    public Band band;

    @Override
    public BannerType getBannerType() {
        return BannerType.BAND_PROMO;
    }

    @Override
    public void performBannerAction() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("takeover band", this.band);
        startActivity(intent);
        getActivity().supportFinishAfterTransition();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_band_promo, viewGroup, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.top_image);
        TextView textView = (TextView) inflate.findViewById(R.id.header_message);
        TextView textView2 = (TextView) inflate.findViewById(soltator.web.app.R.id.message);
        // Without arguments, getArguments() returns null and this line throws.
        TakeoverBanner takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        Banner banner = (Banner) getArguments().getSerializable("server_banner");
        // Finishing still returns the inflated view, which is left unbound.
        if (takeoverBanner == null) {
            getActivity().supportFinishAfterTransition();
            return inflate;
        }
        this.band = takeoverBanner.band;
        if (this.band == null) {
            getActivity().supportFinishAfterTransition();
            return inflate;
        }
        bindButtons(inflate, takeoverBanner, banner);
        // loadBannerImage reads both resolutions of top_image_url, so it is only called when the
        // banner has a top image.
        if (takeoverBanner.top_image_url != null) {
            loadBannerImage(imageView, takeoverBanner.top_image_url);
        }
        // Empty or null text leaves the layout's default text in place.
        if (!TextUtils.isEmpty(takeoverBanner.title_message)) {
            ChapterRenderer.renderMarkdown(textView, takeoverBanner.title_message);
        }
        if (!TextUtils.isEmpty(takeoverBanner.message)) {
            ChapterRenderer.renderMarkdown(textView2, takeoverBanner.message);
        }
        return inflate;
    }

    @Override
    public String getAnalyticsActionType() {
        return "Open Market";
    }
}
