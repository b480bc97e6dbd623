/*
 * A single View.OnClickListener serves many screens by dispatching on an integer action code fixed
 * at construction. Each case casts the stored target and payload to the types that action expects.
 * It then opens a screen, shows a dialog, updates UI state or hands the click to a method of the
 * target. The fields are untyped, so whoever creates the listener must pair each action index with
 * matching objects; a mismatch only throws ClassCastException when the view is tapped. No state is
 * kept between clicks besides the three final fields.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.AddressValidationTestActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.TopStory;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.elbevik.activities.GrapePageDetailActivity;
import com.soltator.elbevik.activities.RegionPageDetailActivity;
import com.soltator.elbevik.activities.StyleDetailActivity;
import com.soltator.models.AnswerOption;
import com.soltator.models.Image;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverMessage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import soltator.web.app.R;
import com.soltator.wine_adventure.activities.QuizActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import activityfeed.ActivityFeedAdapter;
import activityfeed.CommentAdapter;
import activityfeed.FeedAdapter;
import app.adventures.AdventureManager;
import analytics.Analytics;
import app.batches.BatchAdapter;
import app.compat.ActivityTransitions;
import app.content.ChapterRenderer;
import app.content.PagingState;
import app.content.RequestExecutor;
import app.content.TakeoverMessages;
import app.content.ValueForMoneyTools;
import app.content.WineOrderDialog;
import app.dispatch2.ItemCallback;
import app.dispatch2.ItemLoadCallback;
import app.dispatch2.ViewBinder;
import app.helpers.ViewExpander;
import app.items.BatchItem;
import app.elbevik.OrderHistoryAdapter;
import app.navigation.LayoutConstants;
import app.profile.CartAdapter;
import app.profile.SurveyAdapter;
import app.profile.TopStoriesPresenter;
import app.profile.VintageActions;
import reviews.ReviewHolder;
import app.shipping.CarrierHandler;
import app.tasks.ActionCallback;
import app.wine.cards.GrapeAdapter;
import app.wine.cards.ListPresenter;
import app.wine.cards.ProductDetailScreen;
import app.wine.cards.RegionPresenter;
import app.wine.cards.VintageDetailController;
import app.wine.cards.WineScreenPresenter;

/**
 * Click listener shared by many screens; the action index selects which handler runs
 * with the given target and payload.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 through 21 each have their own case, and every other value
     * falls to the default branch, which opens a reviewer's profile.
     */
    public final int action;
    /**
     * Object whose fields or methods the chosen branch uses; its concrete type depends entirely on
     * action.
     */
    public final Object target;

    /**
     * Extra data for the branch, such as a view holder, a model item or a boxed id, cast according
     * to action.
     */
    public final Object payload;

    /**
     * Arguments come in the order target, payload, action, which differs from the field order.
     * Nothing is validated here, so a wrong pairing surfaces only on click.
     */
    public ClickHandler(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Every case returns as soon as its work is done, so no branch falls through into the
        // next.
        switch (action) {
            case 0: {
                AddressValidationTestActivity activity = (AddressValidationTestActivity) this.target;
                LinearLayout expandableLayout = (LinearLayout) this.payload;
                // The flag is set before the expansion starts so the activity's state already says
                // expanded while the layout grows.
                activity.expanded = true;
                ViewExpander.expand(activity, activity.expandTarget, expandableLayout, true, null);
                return;
            }
            case 1: {
                ShowImageActivity activity = (ShowImageActivity) this.target;
                ShowImageActivity.PurchaseInfo purchaseInfo = (ShowImageActivity.PurchaseInfo) this.payload;
                PriceAvailabilityBackend priceAvailability = purchaseInfo.priceAvailability;
                PriceAvailabilityBackend.MyVintage vintage;
                long id;
                // Prefer the vintage id from the price data, fall back to the stored one
                if (priceAvailability != null && (vintage = priceAvailability.vintage) != null) {
                    id = vintage.id;
                } else {
                    id = purchaseInfo.vintageId;
                }
                // Both the resolved id and the stored vintageId are passed; for example, price
                // data with vintage 42 and stored id 7 gives 42 and 7, and without price data it
                // gives 7 and 7. The source becomes its string form, or null when the source is
                // null.
                QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.newInstance(
                        null, null, (com.soltator.restmanager.vivinomodels.CheckoutPriceBackend) purchaseInfo.price, id, purchaseInfo.vintageId,
                        null, purchaseInfo.quantity, java.util.Objects.toString(purchaseInfo.source, null), null, null);
                // Callbacks are attached after newInstance and before show, so the picker reports
                // choices to the purchase listener.
                fragment.callbacks = (QuantityPickerBottomSheetDialogFragment.QuantityCallbacks) purchaseInfo.listener;
                fragment.show(activity.getSupportFragmentManager(), fragment.getTag());
                return;
            }
            case 2: {
                TopStoriesPresenter presenter = (TopStoriesPresenter) this.target;
                TopStory story = (TopStory) this.payload;
                ((ViewBinder) presenter.binder).bind();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.FEED_TOP_STORIES_OPEN, "type", story.type.getTrackingTypeName());
                presenter.onStoryClicked(story);
                return;
            }
            case 3: {
                CartAdapter adapter = (CartAdapter) this.target;
                CartAdapter.CartViewHolder holder = (CartAdapter.CartViewHolder) this.payload;
                // The holder's current adapter position, not the position at bind time, picks the
                // cart item, so the right item is used after rows move.
                CartItemBackend backend = adapter.getItem(holder.getAdapterPosition(), adapter.cart.items);
                FragmentActivity activity = adapter.activity;
                WineOrderDialog dialog = new WineOrderDialog(activity);
                // Only a valid cart item ties the dialog to the cart's merchant; otherwise
                // merchantId keeps whatever the new dialog starts with.
                if (backend.valid) {
                    dialog.merchantId = adapter.cart.merchant_id;
                }
                dialog.setVintageId(backend.vintage.getId());
                // The row's image view serves as the dialog's transition view.
                dialog.transitionView = holder.imageView;
                dialog.source = adapter.source;
                dialog.show();
                return;
            }
            case 4: {
                SurveyAdapter adapter = (SurveyAdapter) this.target;
                RecyclerView.ViewHolder holder = (SurveyAdapter.SurveyAnswerHolder) this.payload;
                SurveyAdapter.OnAnswerListener listener = adapter.listener;
                // The answer comes from the adapter's options list at the holder's current adapter
                // position.
                AnswerOption option = adapter.options.get(holder.getAdapterPosition());
                // The survey listener must be a MultiCallback whose target is a SurveyFragment;
                // any other listener throws ClassCastException here.
                SurveyFragment fragment = (SurveyFragment) ((app.transport.store.MultiCallback) listener).target;
                // The takeover message found for this answer option supplies the close button
                // text, the banner answer, the header, the body and the top image below.
                TakeoverMessage message = TakeoverMessages.getMessage(fragment.takeoverBanner, MessageLocation.answer, option.option);
                fragment.closeButton.setText(message.action_button);
                // The server banner is changed in place with the question and given answer before
                // it is passed to handleBannerAction.
                Banner banner = fragment.serverBanner;
                banner.question = fragment.takeoverBanner.question;
                banner.answer = message.answer_given;
                fragment.handleBannerAction(banner);
                // Empty or null text clears the view instead of leaving the previous text on
                // screen.
                if (!TextUtils.isEmpty(message.title_message)) {
                    ChapterRenderer.renderMarkdown(fragment.headerMessage, message.title_message);
                } else {
                    fragment.headerMessage.setText(null);
                }
                if (!TextUtils.isEmpty(message.message)) {
                    ChapterRenderer.renderMarkdown(fragment.messageText, message.message);
                } else {
                    fragment.messageText.setText(null);
                }
                Image top_image_url = message.top_image_url;
                // Without an image the drawable is cleared, so an image from an earlier message
                // does not stay visible.
                if (top_image_url != null) {
                    fragment.loadBannerImage(fragment.topImage, top_image_url);
                } else {
                    fragment.topImage.setImageDrawable(null);
                }
                return;
            }
            case 5: {
                VintageActions actions = (VintageActions) this.target;
                UserVintageUnifiedBackend userVintageUnifiedBackend = (UserVintageUnifiedBackend) this.payload;
                // The work runs through RequestExecutor in the actions' context; ActionCallback
                // receives the actions object, the vintage and the literal 3.
                RequestExecutor.execute(actions.context, new ActionCallback(actions, userVintageUnifiedBackend, 3));
                return;
            }
            case 6: {
                GrapeAdapter.GrapeViewHolder holder = (GrapeAdapter.GrapeViewHolder) this.target;
                Grape grape = (Grape) this.payload;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_GRAPES);
                // The grape id goes into the "object_id" extra, the same key the region branch
                // uses.
                Intent intent = new Intent(holder.itemView.getContext(), GrapePageDetailActivity.class);
                intent.putExtra("object_id", grape.getId());
                holder.itemView.getContext().startActivity(intent);
                return;
            }
            case 7: {
                ListPresenter presenter = (ListPresenter) this.target;
                ListPresenter.ListItemHolder holder = (ListPresenter.ListItemHolder) this.payload;
                // The click is forwarded with the row's item view rather than the view that was
                // tapped.
                presenter.onItemClick(holder.itemView);
                return;
            }
            case 8: {
                VintageDetailController controller = (VintageDetailController) this.target;
                UserVintage userVintage = (UserVintage) this.payload;
                Intent intent = new Intent(view.getContext(), AddPriceActivity.class);
                // The "from" extra tells AddPriceActivity which caller started it.
                intent.putExtra("from", "AnalyzingActivity");
                // The local user vintage id is added only when the server id is non-null, while
                // the local label id is always sent.
                if (userVintage.getId() != null) {
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                }
                intent.putExtra("local_label_id", userVintage.getLocal_label_id());
                // Started through the controller's host with request code 2010, which the host's
                // result handling can match.
                controller.host.startActivityForResult(intent, 2010);
                return;
            }
            case 9: {
                WineScreenPresenter presenter = (WineScreenPresenter) this.target;
                WineScreenPresenter.SummaryItem summaryItem = (WineScreenPresenter.SummaryItem) this.payload;
                // The community flag is cleared before critics are shown, so the presenter no
                // longer treats the community view as selected.
                presenter.communitySelected = false;
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Summary tab: Critics");
                presenter.showCritics(summaryItem);
                return;
            }
            case 10: {
                RegionPresenter presenter = (RegionPresenter) this.target;
                Long regionId = (Long) this.payload;
                Intent intent = new Intent(presenter.context, RegionPageDetailActivity.class);
                intent.putExtra("object_id", regionId);
                presenter.context.startActivity(intent);
                return;
            }
            case 11: {
                CarrierHandler handler = (CarrierHandler) this.target;
                CarrierService service = (CarrierService) this.payload;
                // The handler only relays the chosen service to its listener.
                handler.listener.onCarrierServiceSelected(service);
                return;
            }
            case 12: {
                FilterSpecialFragment.FilterAdapter adapter = (FilterSpecialFragment.FilterAdapter) this.target;
                RecyclerView.ViewHolder holder = (FilterSpecialFragment.FilterItemHolder) this.payload;
                int position = holder.getAdapterPosition();
                // The first row clears the selection; the others map to values shifted by one
                if (position == 0) {
                    adapter.select(null);
                } else {
                    List<Integer> values = adapter.values;
                    // For example, row 3 reads values.get(2); row 0 never reaches this list.
                    position--;
                    adapter.select(values.get(position).intValue());
                }
                return;
            }
            case 13: {
                BaseFragment fragment = (BaseFragment) this.target;
                Banner banner = (Banner) this.payload;
                // The takeover is recorded as handled before the activity finishes with its exit
                // transition.
                TakeoverMessages.markHandled(banner);
                fragment.getActivity().supportFinishAfterTransition();
                return;
            }
            case 14: {
                PagingState state = (PagingState) this.target;
                ProductDetailScreen.ProductDetailHost host = (ProductDetailScreen.ProductDetailHost) this.payload;
                // Paging that is active and not yet completed continues at the host's current page
                // key; an inactive or completed state restarts from the first page.
                if (state.active && !state.completed) {
                    host.getScreen().showPage(host.getPageKey(), true, host.getSource());
                } else {
                    host.getScreen().showFirstPage(null, true, host.getSource(), true);
                }
                return;
            }
            case 15: {
                Activity activity = (Activity) this.target;
                ValueForMoneyTools.ValueForMoneyData data = (ValueForMoneyTools.ValueForMoneyData) this.payload;
                Intent intent = new Intent();
                // The popup is named by a class-name string resolved against this activity's
                // package.
                intent.setClassName(activity, "com.soltator.activities.ExplainValueForMoneyPopupActivity");
                Bundle bundle = new Bundle();
                // The popup receives the style name, the rating and both prices in one bundle.
                bundle.putString("wine_style", data.style.getName());
                bundle.putFloat("rating", data.rating);
                bundle.putString("price", data.price);
                bundle.putString("usual_price", data.usualPrice);
                intent.putExtras(bundle);
                // Launched through ActivityTransitions with null options.
                ActivityTransitions.Impl.startActivity(activity, intent, null);
                return;
            }
            case 16: {
                CommentAdapter adapter = (CommentAdapter) this.target;
                CommentAdapter.CommentViewHolder holder = (CommentAdapter.CommentViewHolder) this.payload;
                CommentAdapter.CommentActions listener = adapter.actions;
                // The text is read from the holder's edit field at the moment of the click.
                String comment = holder.editCommentText.getText().toString();
                ((CommentFeedActivity) listener).sendComment(comment);
                return;
            }
            case 17: {
                FeedAdapter adapter = (ActivityFeedAdapter) this.target;
                RecyclerView.ViewHolder holder = (ActivityFeedAdapter.ActivityFeedHolder) this.payload;
                // The adapter position is mapped through positions to an item index, and that
                // item's object must be a GroupedActivities.
                GroupedActivities grouped = (GroupedActivities) adapter.getItem(adapter.positions.getItemIndex(holder.getAdapterPosition())).getObject();
                List<ActivityItem> activityItems = grouped.activityItems;
                // A group with no activity items opens nothing, even when it has a story.
                if (!activityItems.isEmpty()) {
                    // The story id, when present, comes first, then each item id in list order:
                    // story 5 with items 8 and 9 yields [5, 8, 9].
                    ArrayList<Long> ids = new ArrayList<>();
                    ActivityItemBase story = grouped.story;
                    if (story != null) {
                        ids.add(Long.valueOf(story.id));
                    }
                    for (ActivityItem item : activityItems) {
                        ids.add(Long.valueOf(item.id));
                    }
                    Intent intent = new Intent();
                    intent.setClassName(view.getContext(), "com.soltator.activities.ActivitiesActivity");
                    // ArrayList is Serializable, so the ids are stored as a serializable extra.
                    intent.putExtra("activity_item_ids", ids);
                    adapter.activity.startActivity(intent);
                }
                return;
            }
            case 18: {
                StyleDetailActivity activity = (StyleDetailActivity) this.target;
                WineStyle style = (WineStyle) this.payload;
                activity.showRanking(style.getName(), "friends", activity.filter.selection);
                return;
            }
            case 19: {
                OrderHistoryAdapter adapter = (OrderHistoryAdapter) this.target;
                PurchaseOrder order = (PurchaseOrder) this.payload;
                Intent intent = new Intent();
                // The target class is resolved against the adapter activity's package name.
                intent.setClassName(adapter.activity.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
                // The order's merchant id is the only data handed to the results screen.
                intent.putExtra("merchant_id", order.merchant.getId());
                adapter.activity.startActivity(intent);
                return;
            }
            case 20: {
                BatchAdapter adapter = (BatchAdapter) this.target;
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.payload;
                // The position is checked against both bounds because getAdapterPosition returns
                // NO_POSITION (-1) when the holder has no current position.
                if (holder.getAdapterPosition() >= 0 && adapter.items.size() > holder.getAdapterPosition()) {
                    BatchItem item = adapter.items.get(holder.getAdapterPosition());
                    // Null entries are skipped; each run gets a new ItemLoadCallback holding the
                    // adapter and the item.
                    if (item != null) {
                        item.execute(new ItemLoadCallback(adapter, item));
                    }
                }
                return;
            }
            case 21: {
                QuizActivity activity = (QuizActivity) this.target;
                Adventure adventure = (Adventure) this.payload;
                // Both views are hidden first, and the branch below shows only what its state
                // needs.
                activity.nextButton.setVisibility(View.GONE);
                activity.progressView.setVisibility(View.GONE);
                int index = activity.currentIndex;
                // With 5 questions and currentIndex 2, question 2 is shown and the counter gets 3
                // and 5. If question 2 already has an answer, Next appears and the index moves to
                // 3; otherwise the index stays at 2.
                if (index >= 0 && index < activity.questions.length) {
                    activity.showQuestion(index);
                    activity.counterText.setText(activity.getString(R.string.x_of_y, Integer.valueOf(activity.currentIndex + 1),
                            Integer.valueOf(activity.questions.length)));
                    if (activity.answers.containsKey(activity.questions[activity.currentIndex])) {
                        activity.nextButton.setVisibility(View.VISIBLE);
                        activity.currentIndex++;
                    }
                } else {
                    // All questions done: show the result and complete the challenge once
                    activity.counterText.setText("");
                    // questions.length, one past the last index, asks showQuestion for the
                    // finished state.
                    activity.showQuestion(activity.questions.length);
                    activity.resultView.setVisibility(View.VISIBLE);
                    activity.progressView.setVisibility(View.VISIBLE);
                    // The completed flag stops progress from being saved again on later clicks.
                    // Completion needs at least answersRequired correct answers: 3 correct with 3
                    // required completes, 2 does not.
                    if (!activity.completed && activity.countCorrectAnswers() >= activity.challenge.answersRequired) {
                        activity.completed = true;
                        UserAdventure userAdventure = AdventureManager.getInstance().getUserAdventure(activity.adventureId);
                        AdventureManager manager = AdventureManager.getInstance();
                        Challenge challenge = activity.challenge;
                        // The completion date is set on the challenge before progress is saved
                        // with the challenge id.
                        challenge.completedDate = new Date();
                        manager.saveProgress(userAdventure, new ProgressBackend(challenge.id));
                        activity.progressView.setPercentage(adventure.completedProgress);
                        // The follow-up step is posted to the root view's queue, so it runs after
                        // this click handling ends; it receives the activity and 21.
                        activity.rootView.post(new androidx.core.widget.DelayedUiStep(activity, 21));
                    }
                }
                return;
            }
            default: {
                // Reached by any action value not matched above, so the target must be a
                // ReviewHolder.
                ReviewHolder holder = (ReviewHolder) this.target;
                Review review = (Review) this.payload;
                LayoutConstants.openUserProfile(holder.context, review.getUserId());
                return;
            }
        }
    }
}
