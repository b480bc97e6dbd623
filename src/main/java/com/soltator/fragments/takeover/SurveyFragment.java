/*
 * Shows a survey takeover screen whose answer options come from the takeover banner in the
 * fragment arguments. onCreateView finishes the activity when the banner-location message or the
 * answer list is missing. Otherwise it loads the message's image, binds the shared buttons,
 * renders the title and body as markdown and fills a recycler view through a SurveyAdapter.
 * performBannerAction hides the default options group and reveals the close button.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Banner;
import com.soltator.models.AnswerOption;
import com.soltator.models.BannerType;
import com.soltator.models.Image;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.views.AnimationUtils;

import app.profile.SurveyAdapter;

import java.util.List;

import soltator.web.app.R;

import app.content.TakeoverMessages;
import app.content.ChapterRenderer;

import app.transport.store.MultiCallback;

import app.ui.click.ActionClickListener;

public class SurveyFragment extends BaseFragment {
    public static final int SURVEY_DEFAULT_INDEX = 0;
    /**
     * Kept from the arguments and passed to bindButtons, which hands it to both button listeners.
     */
    public Banner serverBanner;
    public TakeoverBanner takeoverBanner;
    public ImageView topImage;
    public TextView headerMessage;
    public TextView messageText;
    public Group defaultOptions;
    public TextView closeButton;

    @Override
    public BannerType getBannerType() {
        return BannerType.SURVEY;
    }

    @Override
    public void performBannerAction() {
        // Only these two visibilities change; nothing else in the view is touched here.
        AnimationUtils.hideView(this.defaultOptions);
        AnimationUtils.showView(this.closeButton);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_survey, viewGroup, false);
        // Without arguments, getArguments() returns null and this line throws.
        this.takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        this.serverBanner = (Banner) getArguments().getSerializable("server_banner");
        this.topImage = (ImageView) inflate.findViewById(R.id.top_image);
        this.headerMessage = (TextView) inflate.findViewById(R.id.header_message);
        this.messageText = (TextView) inflate.findViewById(soltator.web.app.R.id.message);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.survey_recycler_view);
        this.defaultOptions = (Group) inflate.findViewById(R.id.default_options);
        this.closeButton = (TextView) inflate.findViewById(R.id.close);
        // Image, title and body come from this message rather than from the takeover banner's own
        // fields, which the band promo screen uses.
        TakeoverMessage message = TakeoverMessages.getMessage(this.takeoverBanner, MessageLocation.banner, null);
        if (message == null) {
            getActivity().supportFinishAfterTransition();
            return inflate;
        }
        Image image = message.top_image_url;
        if (image != null) {
            loadBannerImage(this.topImage, image);
        }
        // Binding happens after the message check, so a missing message finishes the activity with
        // the buttons still unbound.
        bindButtons(inflate, this.takeoverBanner, this.serverBanner);
        if (!TextUtils.isEmpty(message.title_message)) {
            ChapterRenderer.renderMarkdown(this.headerMessage, message.title_message);
        }
        if (!TextUtils.isEmpty(message.message)) {
            ChapterRenderer.renderMarkdown(this.messageText, message.message);
        }
        List<AnswerOption> list = this.takeoverBanner.answer_options;
        // This check comes after the image and text are handled, so a missing list still closes
        // the screen, but only after that work is done.
        if (list == null) {
            getActivity().supportFinishAfterTransition();
            return inflate;
        }
        recyclerView.setAdapter(new SurveyAdapter(list, new MultiCallback(this, 13)));
        this.closeButton.setOnClickListener(new ActionClickListener(this, 23));
        return inflate;
    }

    @Override
    public String getAnalyticsActionType() {
        return "Answer survey";
    }
}
