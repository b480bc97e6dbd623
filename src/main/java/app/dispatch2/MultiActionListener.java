/*
 * Implements many callback interfaces with one class, where each method casts the two stored
 * objects, target and payload, to the types that callback needs and then acts on them. The creator
 * must pair the objects with the interface role the instance is registered for, because any other
 * pairing fails with a ClassCastException at the first cast. Only onSuccess reads kind, which
 * picks one of three follow-related actions. The methods' work ranges from hopping to the UI
 * thread and scrolling a list, to local database queries and deletes, scheduling background
 * workers, and posting a sticky event.
 */
package app.dispatch2;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;

import app.config.AppFlags;

import analytics.Analytics;

import com.soltator.activities.BaseActivity;

import com.google.android.material.chip.ChipGroup;
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository;
import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.PostUserStoryActivity;
import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.jsonModels.WineClub;
import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserStoryWorker;
import com.soltator.workers.SendFriendActionWorker;

import common.SignInHelper;
import common.Strings;

import app.database.DaoSession;

import events.DeletedStoriesEvent;

import follow.FollowSuggestionsFragment;

import adapters.FriendsAdapter;

import helpers.ConfirmationHelper;
import helpers.FeedConstants;
import app.content.EmailConstants;
import app.content.ImageUrls;
import helpers.ItemTypeTabs;
import helpers.PriceAvailabilityHelper;

import it.y_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import launch.ChatLaunch;

import picker.OptionPicker;

import pricing.PriceAvailabilityView;

import requests.FollowRequestHolder;

import activityfeed.StoryAdapter;

import suggestions.SuggestedUsers;

import support.ChatSessionCallback;
import support.DialogHelper;

import ui.UiRunnable;

import soltator.web.app.R;

import app.dispatch2.EventUploader;

import app.transport.store.SQLiteEventStore;
import runtime.TransportContext;

/**
 * The only state is the three final fields, set once in the constructor, so an instance is
 * immutable and each interface method reads the same pair whatever role it is invoked in.
 */
public final class MultiActionListener implements a6.b_2.a_2, SQLiteEventStore.Function, deferred.DeferredValue.Handler, com.google.firebase.auth.internal.InternalAuthProvider.IdTokenListener, com.google.android.gms.tasks.OnCompleteListener, OptionPicker.OnOptionSelectedListener, PriceAvailabilityHelper.Callback, ItemTypeTabs.Listener, PopupMenu.OnMenuItemClickListener, ConfirmationHelper.Listener, SignInHelper.Listener, DialogHelper.FieldsListener {
    /**
     * Read only by onSuccess: 6 toggles a follow button, 7 cancels a suggested-user request, and
     * any other value falls to the ignore-follow-request branch.
     */
    public final int kind;
    /**
     * Object being acted on, such as an adapter, fragment, event store or executor; its real type
     * depends on which callback is invoked.
     */
    public final Object target;
    /**
     * Second object the callback needs, such as a view, a map, a story or a listener, cast to the
     * type expected by the method that runs.
     */
    public final Object payload;

    /**
     * Argument order is target, payload, kind; swapping target and payload compiles but fails at
     * the casts inside whichever callback fires.
     */
    public MultiActionListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onResponse(PriceAvailabilityResponse priceAvailabilityResponse) {
        // The response argument is not forwarded; only the handler and chip group go to UiRunnable
        // with selector 9, posted through the activity so the chip group view is changed on the
        // main thread.
        final PriceAvailabilityView.Loader.ResponseHandler handler = (PriceAvailabilityView.Loader.ResponseHandler) this.target;
        final ChipGroup chipGroup = (ChipGroup) this.payload;
        handler.outer.outer.activity.runOnUiThread(new UiRunnable(handler, chipGroup, 9));
    }

    @Override
    public final Object apply(Object input) {
        // Reports whether at least one event is stored for a transport context, returned as a
        // Boolean to fit the generic function interface.
        final SQLiteEventStore instance = (SQLiteEventStore) this.target;
        final TransportContext payload = (TransportContext) this.payload;
        final SQLiteDatabase database = (SQLiteDatabase) input;
        final Long contextId = instance.getTransportContextId(database, payload);
        // An unknown context has no id, so false is returned without querying the events table at
        // all.
        if (contextId == null) {
            return Boolean.FALSE;
        }
        // LIMIT 1 stops at the first match, and moveToNext is true only when a row exists; for
        // example, a context id of 42 with three stored events yields one row and true, while zero
        // events yields false.
        return (Boolean) SQLiteEventStore.tryWithCursor(instance.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[] { contextId.toString() }), cursor -> ((android.database.Cursor) cursor).moveToNext());
    }

    public final void saveGmailToken() {
        // The token is written to preferences before Google login starts; apply stores it
        // asynchronously, so the write does not block the caller.
        FindFriendsFragment fragment = (FindFriendsFragment) this.target;
        String token = (String) this.payload;
        final int initial_offset = FindFriendsFragment.INITIAL_OFFSET;
        // A null fragment throws here, before the token is saved or login is attempted.
        Objects.requireNonNull(fragment);
        CoreApplication.instance.getPreferences().edit().putString("gmail_access_token", token).apply();
        fragment.loginWithGoogle();
    }

    @Override
    public final void startLiveChat(Map map) {
        List items = (List) this.target;
        DialogHelper.LaunchCallback loginState = (DialogHelper.LaunchCallback) this.payload;
        List<String> fieldNames = DialogHelper.FIELD_NAMES;
        String buttonId = null;
        // With a null list the merge is skipped entirely; otherwise a map entry is added only when
        // its key is not already among the existing items' a values, so existing items win on
        // duplicate keys.
        if (items != null) {
            ArrayList arrayList = new ArrayList();
            for (bg.i_2 field : (List<bg.i_2>) items) {
                arrayList.add(field.a);
            }
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (!arrayList.contains(entry.getKey())) {
                    items.add(new bg.i_2((String) entry.getKey(), entry.getValue(), true, (String) entry.getKey()));
                }
            }
        }
        ChatLaunch launch = (ChatLaunch) loginState;
        DialogHelper.ChatListener listener = (DialogHelper.ChatListener) launch.callback;
        Activity activity = (Activity) launch.activity;
        String subject = (String) launch.subject;
        // The case entity is built first because the contact builder links back to it through
        // caseEntity.a under the ContactId field.
        bg.c_2.a_2 caseBuilder = new bg.c_2.a_2();
        caseBuilder.c = true;
        caseBuilder.d = "Case";
        // The boolean passed to linkFields differs for the case (true) and the contact (false), so
        // the same item list feeds both entities in two different ways.
        DialogHelper.linkFields(items, caseBuilder, true);
        Pattern idPattern = xj.a_2.a;
        caseBuilder.a = "Case";
        bg.c_2 caseEntity = new bg.c_2(caseBuilder);
        bg.c_2.a_2 contactBuilder = new bg.c_2.a_2();
        contactBuilder.c = true;
        contactBuilder.d = "Contact";
        contactBuilder.e = caseEntity.a;
        contactBuilder.f = "ContactId";
        DialogHelper.linkFields(items, contactBuilder, false);
        contactBuilder.a = "Contact";
        bg.c_2 contactEntity = new bg.c_2(contactBuilder);
        // The lower-cased country code is the lookup key into the button table, for example "fr".
        String lowerCase = CoreApplication.instance.getCountryCode().toLowerCase();
        // Belgium needs the language as well to pick the right chat button
        if ("be".equals(lowerCase)) {
            // For Belgium the key becomes country plus language, such as "be_nl", so each language
            // can map to its own button.
            StringBuilder builder = Strings.concat(lowerCase, "_");
            builder.append(CoreApplication.instance.getLanguageCode());
            lowerCase = builder.toString();
        }
        try {
            // Any exception during lookup is swallowed and leaves buttonId null, which then
            // triggers the fallback below.
            buttonId = (String) ((HashMap) DialogHelper.BUTTON_IDS).get(lowerCase);
        } catch (Exception unused) {
        }
        if (TextUtils.isEmpty(buttonId)) {
            // The empty-string key holds the default button for countries with no entry of their
            // own or with an empty entry.
            buttonId = (String) ((HashMap) DialogHelper.BUTTON_IDS).get("");
        }
        // With no usable button the method returns silently, so no chat starts and the chat
        // listener is never called.
        if (TextUtils.isEmpty(buttonId) || TextUtils.isEmpty("YOUR_ORG_ID") || TextUtils.isEmpty("YOUR_DEPLOYMENT_ID") || TextUtils.isEmpty("d.la2-c2-ia2.salesforceliveagent.com")) {
            return;
        }
        hf.d_2.b_2 chatBuilder = new hf.d_2.b_2("YOUR_ORG_ID", buttonId, "YOUR_DEPLOYMENT_ID", "d.la2-c2-ia2.salesforceliveagent.com");
        chatBuilder.e = items;
        chatBuilder.f = Arrays.asList(new bg.c_2[] { contactEntity, caseEntity });
        // These checks run on the builder's fields before the chat object is constructed from it.
        xj.a_2.c(chatBuilder.a, "Organization ID");
        xj.a_2.c(chatBuilder.b, "Button ID");
        xj.a_2.c(chatBuilder.c, "Deployment ID");
        xj.a_2.b(chatBuilder.d);
        hf.d_2 chat = new hf.d_2(chatBuilder, null);
        jf.a_2.b_2 eventHandler = new jf.a_2.b_2();
        eventHandler.a = chat;
        jf.a_2 client = eventHandler.a();
        mj.b_2 async = new mj.b_2<>();
        // If anything in this block throws, async is replaced by the static s result built from 3
        // and client.b.y, so the callback below is attached on both the success path and the
        // failure path.
        try {
            qi.a_2 connection = client.a.a();
            jf.c_2 sessionHandler = new jf.c_2(client.b, async, client.c, connection);
            mj.b_2 request = (mj.b_2) connection.b(client.c, kf.a_2.class);
            request.i(sessionHandler);
            request.o(sessionHandler);
            request.e(sessionHandler);
        } catch (Exception unused2) {
            async = mj.b_2.s(new kf.a_2(3, client.b.y, null));
        }
        // ChatSessionCallback gets the listener, chat, activity and subject taken from the
        // ChatLaunch payload.
        async.i(new ChatSessionCallback(listener, chat, activity, subject));
    }

    @Override
    public final Object d() {
        EventUploader owner = (EventUploader) this.target;
        Map map = (Map) this.payload;
        Objects.requireNonNull(owner);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // A value that is not an Integer fails the cast, and a null value throws on intValue,
            // which stops the loop partway.
            owner.eventStore.b(((Integer) entry.getValue()).intValue(), w5.c_2.a_2.INVALID_PAYLOD, (String) entry.getKey());
        }
        // Always null; the result exists only to satisfy the interface's return type.
        return null;
    }

    @Override
    public final void selectOption(int option) {
        WineClubMaximumPricePickerBottomSheetDialogFragment.OptionsAdapter adapter = (WineClubMaximumPricePickerBottomSheetDialogFragment.OptionsAdapter) this.target;
        WineClub wineClub = (WineClub) this.payload;
        WineClubMaximumPricePickerBottomSheetDialogFragment wineClubMaximumPricePickerBottomSheetDialogFragment = adapter.outer;
        wineClubMaximumPricePickerBottomSheetDialogFragment.selectedOption = wineClub.options.get(option);
    }

    @Override
    public final void handle(deferred.ResultCallback event) {
        deferred.DeferredValue.Handler first = (deferred.DeferredValue.Handler) this.target;
        deferred.DeferredValue.Handler second = (deferred.DeferredValue.Handler) this.payload;
        first.handle(event);
        second.handle(event);
    }

    // Hands a new sign-in token to the token listener on its executor.
    @Override
    public final void onIdTokenChanged(String token) {
        // The listener runs on the executor's thread rather than the caller's; a shut-down
        // executor rejects the task with RejectedExecutionException.
        com.google.firebase.database.core.TokenProvider.TokenChangeListener listener = (com.google.firebase.database.core.TokenProvider.TokenChangeListener) this.payload;
        ((java.util.concurrent.ExecutorService) this.target).execute(() -> listener.onTokenChange(token));
    }

    @Override
    public final void scrollToItemType(Adventure.ItemType type) {
        WinerySponsorshipActivity winerySponsorshipActivity = (WinerySponsorshipActivity) this.target;
        RecyclerView recyclerView = (RecyclerView) this.payload;
        Integer itemPosition = winerySponsorshipActivity.itemPositions.getPosition(type);
        if (itemPosition != null) {
            recyclerView.smoothScrollToPosition(itemPosition);
        }
    }

    @Override
    public final void onSuccess() {
        switch (this.kind) {
            case 6:
                FriendsAdapter.FollowClickListener clickListener = (FriendsAdapter.FollowClickListener) this.target;
                View v2 = (View) this.payload;
                Objects.requireNonNull(clickListener);
                final Button btnFollow = (Button) v2;
                // A local friend record is rebuilt from the backend user on each tap, so the
                // branch logic reads the user's current relationship rather than stale stored
                // state.
                UserBackend user = clickListener.item.user;
                int defaultPosition = FindFriendsActivity.DEFAULT_POSITION;
                UsersFbFriends userFB = new UsersFbFriends();
                userFB.setAlias(user.getAlias());
                userFB.setFriend_soltatorId(user.getId());
                userFB.setFeatured(user.getIs_featured());
                WineImageBackend wineImageBackend = user.image;
                ImageVariations imageVariations;
                Uri smallSquare;
                // The icon URL is set only when the image, its variations and the small square URI
                // are all present.
                if (wineImageBackend != null && (imageVariations = wineImageBackend.variations) != null) {
                    smallSquare = imageVariations.small_square;
                } else {
                    smallSquare = null;
                }
                if (smallSquare != null) {
                    userFB.setIcon_url(smallSquare.toString());
                }
                userFB.setVisibility(user.getVisibility());
                UserStatistics userStatistics = user.statistics;
                if (userStatistics != null) {
                    userFB.setWine_rating(userStatistics.getRatings_count());
                    userFB.setNo_of_followers(user.statistics.getFollowers_count());
                }
                UserRelationship userRelationship = user.relationship;
                // Without a relationship, the request status and following flag stay unset, so the
                // checks below fall to the not-following path.
                if (userRelationship != null) {
                    if (userRelationship.getFollow_requested()) {
                        userFB.setRequest_status(RequestStatusType.pending);
                    } else {
                        userFB.setRequest_status(RequestStatusType.none);
                    }
                    if (userRelationship.getIs_followed_by_me()) {
                        userFB.setIs_following(true);
                    } else {
                        userFB.setIs_following(false);
                    }
                }
                userFB.setUser_id(CoreApplication.getUserId());
                // A pending or ignored request is withdrawn only for authorized visibility; any
                // other visibility in this state changes nothing except the final list refresh.
                if (RequestStatusType.pending.equals(userFB.getRequest_status()) || RequestStatusType.ignored.equals(userFB.getRequest_status())) {
                    if (UserVisibility.authorized.equals(userFB.getVisibility())) {
                        btnFollow.setText(clickListener.outer.getContext().getString(R.string.request));
                        btnFollow.setTextColor(androidx.core.content.ContextCompat.getColor(clickListener.outer.getContext(), R.color.cash));
                        btnFollow.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                        userFB.setIs_following(false);
                        userFB.setRequest_status(RequestStatusType.none);
                        SendFriendActionWorker.schedule(userFB.getFriend_soltatorId(), SendFriendActionWorker.Action.UNREQUEST);
                        OtherFollowers followers = EmailConstants.toOtherFollowers(user, CoreApplication.getUserId(), FollowersType.followings);
                        com.facebook.DaoHelpers.saveFollowChange(userFB, followers, followers);
                        user.relationship.setIs_followed_by_me(false);
                        user.relationship.setFollow_requested(false);
                    }
                } else if (userFB.getIs_following()) {
                    userFB.setIs_following(false);
                    btnFollow.setText(clickListener.outer.getContext().getString(R.string.follow));
                    btnFollow.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                    btnFollow.setTextColor(androidx.core.content.ContextCompat.getColor(clickListener.outer.getContext(), R.color.cash));
                    int followings = CoreApplication.instance.getPreferences().getInt("total_followings", 0);
                    CoreApplication.instance.getPreferences().edit().putInt("total_followings", followings - 1).apply();
                    SendFriendActionWorker.schedule(userFB.getFriend_soltatorId(), SendFriendActionWorker.Action.UNFOLLOW);
                    OtherFollowers followers = EmailConstants.toOtherFollowers(user, CoreApplication.getUserId(), FollowersType.followings);
                    com.facebook.DaoHelpers.saveFollowChange(userFB, followers, followers);
                    user.relationship.setIs_followed_by_me(false);
                    user.relationship.setFollow_requested(false);
                } else {
                    // Public profiles are followed at once and the stored following count rises by
                    // one, for example from 4 to 5.
                    if (UserVisibility.all.equals(userFB.getVisibility())) {
                        if (!AppFlags.isActionAllowed()) {
                            AppFlags.showActionUnavailable();
                            // This break leaves the switch, so when the action is disallowed the
                            // list is not refreshed and nothing changes.
                            break;
                        } else {
                            userFB.setIs_following(true);
                            btnFollow.setText(clickListener.outer.getContext().getString(R.string.following));
                            btnFollow.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                            btnFollow.setTextColor(androidx.core.content.ContextCompat.getColor(clickListener.outer.getContext(), R.color.glass_bright));
                            int followings = CoreApplication.instance.getPreferences().getInt("total_followings", 0);
                            CoreApplication.instance.getPreferences().edit().putInt("total_followings", followings + 1).apply();
                            SendFriendActionWorker.schedule(userFB.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOWING);
                            OtherFollowers followers = EmailConstants.toOtherFollowers(user, CoreApplication.getUserId(), FollowersType.followings);
                            com.facebook.DaoHelpers.saveFollowChange(userFB, followers, followers);
                            user.relationship.setIs_followed_by_me(true);
                            user.relationship.setFollow_requested(false);
                        }
                    } else {
                        // Authorized profiles only get a pending request; the following count
                        // stays the same because no follow has happened yet.
                        if (UserVisibility.authorized.equals(userFB.getVisibility())) {
                            if (!AppFlags.isActionAllowed()) {
                                AppFlags.showActionUnavailable();
                                break;
                            } else {
                                btnFollow.setText(clickListener.outer.getContext().getString(R.string.requested_with_ellipsis));
                                btnFollow.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                                btnFollow.setTextColor(clickListener.outer.getContext().getResources().getColor(R.color.glass_bright));
                                userFB.setRequest_status(RequestStatusType.pending);
                                SendFriendActionWorker.schedule(userFB.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOW);
                                OtherFollowers followers = EmailConstants.toOtherFollowers(user, CoreApplication.getUserId(), FollowersType.followings);
                                com.facebook.DaoHelpers.saveFollowChange(userFB, followers, followers);
                                user.relationship.setFollow_requested(true);
                            }
                        }
                    }
                }
                // Refreshes all rows so the changed relationship flags show wherever this user
                // appears.
                clickListener.outer.notifyDataSetChanged();
                break;
            case 7:
                UserRelationship userRelationship2 = (UserRelationship) this.target;
                SuggestedUsers.User suggestedUser = (SuggestedUsers.User) this.payload;
                final int requestCode = FollowSuggestionsFragment.REQUEST_CODE;
                if (userRelationship2 != null) {
                    // The flag is flipped first; only a flip to false records the cancel in
                    // analytics and schedules UNREQUEST, while a flip to true schedules nothing
                    // here.
                    userRelationship2.setFollow_requested(!userRelationship2.getFollow_requested());
                    if (!userRelationship2.getFollow_requested()) {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Cancel request");
                        SendFriendActionWorker.schedule(suggestedUser.getId(), SendFriendActionWorker.Action.UNREQUEST);
                        break;
                    }
                } else {
                    // A null relationship leaves everything unchanged.
                    break;
                }
                break;
            default:
                FollowRequestHolder holder = (FollowRequestHolder) this.target;
                View view = (View) this.payload;
                Objects.requireNonNull(holder);
                final TextView txtIgnore = (TextView) view.findViewById(R.id.txtIgnore);
                // The request is cleared, the IGNORE action is queued, and the friend row is
                // deleted locally without waiting for the server.
                holder.friend.setFollower_request_status(false);
                SendFriendActionWorker.schedule(holder.friend.getFriend_soltatorId(), SendFriendActionWorker.Action.IGNORE);
                DaoSession.getFriendsDao().delete(holder.friend);
                // The request view is hidden and the ignore label is re-padded with the holder's
                // padding before the adapter refreshes.
                view.setVisibility(View.GONE);
                txtIgnore.setPadding(holder.padding, 0, holder.padding, 0);
                holder.adapter.refresh();
                break;
        }
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        // Forwards the finished task, together with both stored objects, to the repository's
        // static handler.
        DefaultGooglePayRepository.a((DefaultGooglePayRepository) this.target, (y_2) this.payload, task);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean bHandled = true;
        final StoryAdapter storyAdapter = (StoryAdapter) this.target;
        final Story story = (Story) this.payload;
        final int view_type = StoryAdapter.VIEW_TYPE;
        Objects.requireNonNull(storyAdapter);
        final int itemId = menuItem.getItemId();
        if (itemId == soltator.web.app.R.id.action_edit) {
            Intent intent = new Intent(storyAdapter.activity, PostUserStoryActivity.class);
            // The image URI is attached only when the story has an image with a location; the
            // story id and text always travel as extras.
            if (story.getWineImage() != null && story.getWineImage().getLocation() != null) {
                intent.setData(Uri.parse(ImageUrls.normalize(story.getWineImage().getLocation())));
            }
            intent.putExtra("story_id", story.getId());
            intent.putExtra("story_text", story.getText());
            storyAdapter.activity.startActivity(intent);
            FragmentActivity fragmentActivity = storyAdapter.activity;
            // The transition runs only when the host is a BaseActivity.
            if (fragmentActivity instanceof BaseActivity) {
                ((BaseActivity) fragmentActivity).applyTransition();
            }
        } else if (itemId == soltator.web.app.R.id.action_delete) {
            // Delete first removes local rows: the story, then its single story-type activity,
            // then that activity's feed link, so the feed stops showing it right away.
            long storyId = story.getId();
            Long id = storyId;
            DaoSession.getStoryDao().deleteByKey(id);
            int pageSize = FeedConstants.PAGE_SIZE;
            QueryBuilder where = DaoSession.getActivityDao().queryBuilder();
            WhereCondition condition = ActivityDao.Properties.Object_type.eq(ActivityObjectType.story);
            WhereCondition[] propertyConditionArr = {ActivityDao.Properties.Object_id.eq(id)};
            where.where(condition, propertyConditionArr);
            where.limit(1);
            com.soltator.databasemanager.vivinomodels.Activity unique = (com.soltator.databasemanager.vivinomodels.Activity) where.unique();
            // The feed link is looked up by activity id, so it is searched for only when the
            // activity row existed.
            if (unique != null) {
                DaoSession.getActivityDao().delete(unique);
                QueryBuilder where2 = DaoSession.getViewToActivityDao().queryBuilder();
                where2.where(ViewToActivityDao.Properties.ActivityId.eq(unique.getId()), ViewToActivityDao.Properties.View.eq(ViewToActivity.ViewType.FEED.number()));
                where2.limit(1);
                ViewToActivity unique2 = (ViewToActivity) where2.unique();
                if (unique2 != null) {
                    DaoSession.getViewToActivityDao().delete(unique2);
                }
            }
            final HashMap output = new HashMap();
            output.put("story_id", storyId);
            Data data = new Data(output);
            Data.toByteArrayInternal(data);
            // APPEND chains this delete after any pending work in the same named queue, so several
            // deletes reach the server in order.
            ConnectedWorker.enqueue("queue_user_story", data, DeleteUserStoryWorker.class, androidx.work.ExistingWorkPolicy.APPEND);
            // The sticky event builds up a list of deleted ids, creating one the first time; for
            // example, deleting stories 7 and then 9 leaves [7, 9], which later subscribers also
            // receive.
            DeletedStoriesEvent event = org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(DeletedStoriesEvent.class);
            if (event == null) {
                event = new DeletedStoriesEvent(new ArrayList<>());
            }
            event.items.add(Long.valueOf(storyId));
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(event);
        } else {
            bHandled = false;
        }
        return bHandled;
    }
}
