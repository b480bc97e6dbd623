/*
 * Band card that shows editorial articles as MerchandizingCampaign items. load fetches them
 * through one shared EditorialArticleLoader and hands the result to the callback. createViewHolder
 * inflates the article layout, and bindViewHolder fills it per item, rendering headline, pitch and
 * button text as markdown and loading the mobile image with Picasso. Taps on the item or on its
 * action button both go to openArticle, which starts the article screen with a shared-element
 * transition on the image and records an analytics event.
 */
package app.market.band;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import app.callbacks.LoadCallback;
import app.config.BandConfig;
import app.content.ChapterRenderer;
import app.market.EditorialArticleLoader;
import feed.MarketCardType;
import app.screens.BandCard;

import soltator.web.app.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.Util;

import java.io.IOException;

public class EditorialArticleCard extends BandCard {

    public static final int INITIAL_INDEX = 0;

    public final FragmentActivity activity;

    public EditorialArticleCard(BandConfig options, FragmentActivity activity) {
        super(options);
        this.activity = activity;
    }

    @Override
    public MarketCardType getFeedbackAction() {
        return MarketCardType.EDITORIAL_ARTICLE;
    }

    @Override
    public synchronized void load(final LoadCallback callback) throws IOException {
        EditorialArticleLoader loader;
        synchronized (EditorialArticleLoader.class) {
            if (EditorialArticleLoader.instance == null) {
                EditorialArticleLoader.instance = new EditorialArticleLoader();
            }
            loader = EditorialArticleLoader.instance;
        }
        // Articles go to the callback as delivered; this method never calls onError on the
        // callback.
        loader.fetchArticles(articles -> callback.onLoaded(articles));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new EditorialViewHolder(inflate(R.layout.market_editorial_article, parent));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        EditorialViewHolder editorialViewHolder = (EditorialViewHolder) holder;
        // Items of this card must be MerchandizingCampaign objects, or the cast throws.
        final MerchandizingCampaign article = (MerchandizingCampaign) getItem(pos);

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) editorialViewHolder.itemView.getLayoutParams();
        // 24 dp is converted with the device density, so a density of 2 gives a 48 px top margin;
        // it is set on every bind because holders are reused.
        int dpToPx = Util.dpToPx(editorialViewHolder.itemView.getContext(), 24);
        params.topMargin = dpToPx;

        // The item and the action button open the same article, and the image is passed along as
        // the shared element.
        editorialViewHolder.itemView.setOnClickListener(v -> openArticle(article, editorialViewHolder.image));

        editorialViewHolder.actionButton.setOnClickListener(
                v -> openArticle(article, editorialViewHolder.image));

        // TextUtils.isEmpty covers both null and empty, and the headline view is hidden in that
        // case so a reused holder shows no stale headline.
        if (!TextUtils.isEmpty(article.headline)) {
            editorialViewHolder.headline.setVisibility(View.VISIBLE);
            ChapterRenderer.renderMarkdown(editorialViewHolder.headline, article.headline);
        } else {
            editorialViewHolder.headline.setVisibility(View.GONE);
        }

        ChapterRenderer.renderMarkdown(editorialViewHolder.pitch, article.pitch);
        ChapterRenderer.renderMarkdown(editorialViewHolder.actionButton, article.actionButton);

        MerchandizingCampaign.Image imageUrl = article.image;
        // When there is no mobile image, the pending request for this view is cancelled before the
        // drawable is cleared, so an earlier load for a reused holder cannot fill it later.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl.mobile)) {
            com.squareup.picasso.Picasso.get().load(article.image.mobile).into(editorialViewHolder.image, null);
        } else {
            com.squareup.picasso.Picasso.get().cancelRequest(editorialViewHolder.image);
            editorialViewHolder.image.setImageDrawable(null);
        }

        // The shown event carries the article's campaign id.
        trackBandShown(pos, "Article ID", article.config.campaignId);
    }

    public final void openArticle(MerchandizingCampaign article, ImageView image) {
        Intent intent = new Intent();
        // The target screen is named by a class-name string inside this app's package, so it is
        // resolved only at run time.
        intent.setClassName(activity.getPackageName(), "com.soltator.activities.EditorialArticleActivity");
        intent.putExtra("merchandizing campaign", article);
        // The transition name is read from the image view itself, so the opened screen must use
        // the same name for the shared element.
        androidx.core.app.ActivityOptionsCompat options = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, image, androidx.core.view.ViewCompat.getTransitionName(image));
        activity.startActivity(intent, options.toBundle());
        // The analytics event is recorded after the activity is started.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                "Band type", "Today-editorial",
                "Article ID", article.config.campaignId,
                "Action", "Open article");
    }

    @Override
    public String getBandType() {
        return "Today-editorial";
    }

    /**
     * Caches the four view lookups once per inflated layout.
     */
    public static class EditorialViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView headline;
        public final TextView pitch;
        public final TextView actionButton;

        public EditorialViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.top_image);
            headline = itemView.findViewById(R.id.header);
            pitch = itemView.findViewById(R.id.pitch);
            actionButton = itemView.findViewById(R.id.action_button);
        }
    }
}
