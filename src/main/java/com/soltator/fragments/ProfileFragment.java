/*
 * Shows one user's profile as a single RecyclerView made of stacked section adapters: a header, a
 * wines and adventures holder, adventures, a taste profile, and optionally an empty state and a
 * level section. On the signed-in user's own profile it also drives an onboarding bottom sheet.
 * The user comes from the local DAO or from the backend through loadUser, and showUserProfile then
 * rebuilds the sections. Counts and vintages are loaded by loadUserWineData on an AsyncTask. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy, and most of the
 * events it receives refresh data only when it shows the signed-in user. Fragment lifecycle order
 * matters: onCreateView reads the arguments and finds the views, onActivityCreated builds the
 * adapters and starts loading, and onResume refreshes the own profile.
 */
package com.soltator.fragments;

import app.helpers.ApiConstants;

import app.jobs.UserRefreshJob;
import app.jobs.WineStyleSyncJob;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import images.ImageRequest;
import images.ImageLoader;

import app.events.UserVintageAddedEvent;
import app.events.UserProfileChangedEvent;
import app.events.AccountChangedEvent;
import app.events.OnboardingChangedEvent;
import app.events.WineStylesUpdatedEvent;
import events.SettingsSyncEvent;
import app.events.LabelScanEvent;
import app.events.UserWinesChangedEvent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.snackbar.Snackbar;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserAdventureDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.ViewUtils;

import app.listeners.ProgressRunnable;

import app.profile.VintagesAdapter;
import app.profile.AdventureSection;
import app.profile.SectionAdapter;
import app.profile.EmptyStateSection;
import app.profile.LevelSection;
import app.profile.TasteProfileAdapter;

import app.account.AuthorMapper;
import app.adventures.AdventureManager;
import app.adventures.AdventuresCallback;
import app.adventures.adapters.AdventuresAdapter;
import app.adventures.adapters.OpenAdventuresAdapter;
import app.adventures.events.AdventureChangedEvent;
import app.adventures.sections.AdventureLibraryHolder;
import analytics.Analytics;
import app.network.ApiManager;
import app.transport.store.MultiCallback;
import app.ui.click.ActionClickListener;
import app.config.AppFlags;
import app.data.ProfileDataProvider;
import app.database.DaoSession;
import app.decorations.SpaceItemDecoration;
import app.dispatch2.LandingDelegate;
import app.mappers.Mappers;
import app.stats.AccountStatsHelper;
import app.dispatch.DispatchRunnable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.DaoException;

import app.listeners2.AdapterUpdateRunnable;
import app.listeners2.ProfileOnboardingTask;
import app.listeners2.ProfileUserObserver;
import app.listeners2.WineClubListCallback;

import app.viewmodels.UserProfileViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.schedulers.Schedulers;

import soltator.web.app.R;

import app.content.ShareHelper;
import app.content.OnboardingProgress;
import app.content.ImageUrlHelper;
import app.content.LocaleUtils;
import app.content.UserVintageCache;

/**
 * Listens to its own header adapter: onActivityCreated passes this instance to
 * ProfileHeaderAdapter, and that header stays the first section of sectionAdapter.
 */
public class ProfileFragment extends Fragment implements ProfileHeaderAdapter.Listener {

    // The user request's answer; the user it brings reaches the fragment through ProfileUserObserver.
    public abstract class UserCallback implements Callback<UserBackend> {
        /**
         * Captured from the enclosing instance when the callback is created, so code that holds
         * only the callback can still reach the fragment.
         */
        public final ProfileFragment fragment = ProfileFragment.this;
    }

    public ImageView backgroundImage;
    public RecyclerView recyclerView;
    public View progressContainer;

    /**
     * Whose profile is shown, compared against CoreApplication.getUserId() throughout to switch
     * own-profile behaviour on or off; onCreateView sets it from the arguments or, without
     * arguments, from the signed-in user.
     */
    public long userId;
    /**
     * When non-null, loadUser fetches the user by this string rather than by userId; it stays null
     * when the fragment has no arguments.
     */
    public String userSeo;
    public boolean isPrivateUser;
    /**
     * Null until it is loaded from the DAO or the backend; showUserProfile returns early while it
     * is null, but setupSections and the WineStylesUpdatedEvent handler dereference it directly.
     */
    public User user;
    /**
     * This and the next four boxed counts stay null until the first loadUserWineData run finishes
     * on the main thread.
     */
    public Integer vintageCount;
    public Integer wishlistCount;
    public Integer pendingTotal;
    public Integer scanCount;
    public Integer recentCount;
    public ProfileHeaderAdapter profileAdapter;
    public VintagesAdapter vintagesAdapter;
    public SectionAdapter sectionAdapter;
    public EmptyStateSection emptyStateSection;
    public LevelSection levelSection;
    public View noWinesView;
    public AdventureLibraryHolder userWinesSection;
    public AdventureSection adventureSection;
    public TasteProfileAdapter tastingSection;

    /**
     * Vintages from the previous load, kept so the next load can tell whether the list changed.
     */
    public List<UserVintage> userVintages;
    public View shadowView;
    public ImageView chevron;
    public BottomSheetBehavior bottomSheetBehavior;
    public Group dragHandleGroup;
    public Group onboardingGroup;
    public View onboardingProgressBackground;
    public TextView onboardingPercent;
    public View onboardingPercentBar;
    /**
     * True while an onboarding type is active; collapseBottomSheet shows the onboarding group only
     * when it is set.
     */
    public boolean onboardingVisible;
    /**
     * Logical chevron angle, either 0 or 180, which animateChevron uses to skip animations that
     * are already at their target.
     */
    public int chevronRotation;
    public OnboardingProgress.OnboardingType onboardingType;
    public View rootView;
    public WineClub wineClub;
    public WineClubSubscriptionInfo subscriptionInfo;
    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static boolean sharedFlagSeen = false;
    /**
     * One-shot analytics flags per fragment instance, so each band-show event is tracked at most
     * once while the fragment lives.
     */
    public boolean bandTypeLogged, bottomBandLogged, wineClubLogged;
    /**
     * Non-null only while a wine-data load is in flight; loadUserWineData uses it to refuse a
     * second concurrent load.
     */
    public AsyncTask<Void, Void, Integer[]> dataLoadTask;

    /**
     * The bundle keys written here must match the ones onCreateView reads, including the
     * upper-case private flag key.
     */
    public static ProfileFragment newInstance(long userId, String userSeo, boolean isUserPrivate) {

        Bundle bundle = new Bundle();
        bundle.putLong("arg_user_id", userId);
        bundle.putString("arg_user_seo", userSeo);
        bundle.putBoolean("ARG_USER_PRIVATE", isUserPrivate);

        ProfileFragment profileViewFragment = new ProfileFragment();
        profileViewFragment.setArguments(bundle);

        return profileViewFragment;
    }

    /**
     * Computes the BASIC onboarding completion percentage; collapseBottomSheet calls it on a
     * background executor thread, and it returns early once the fragment is detached.
     */
    public final void updateProgress(){
        if(!isAdded()){
            return;
        }

        final int max = OnboardingProgress.completedCount(OnboardingProgress.OnboardingType.BASIC);

        // The list returned by forType is cast to ArrayList, so any other List type would throw
        // ClassCastException here.
        Integer ProgressSteps = ((ArrayList) OnboardingProgress.ProgressSteps.forType(OnboardingProgress.OnboardingType.BASIC)).size();
        float maxPercentage  = (float) 100.0;

        // For example, 3 completed steps of 8 gives 3/8 = 0.375, times 100 is 37.5, and Math.round
        // makes it 38; with zero steps and zero completed, the float division yields NaN and
        // Math.round returns 0.
        final int percentValue = Math.round(((float) max / (float) ProgressSteps) * maxPercentage);

            // The caller runs on a worker thread, so the view update is posted to the UI thread
            // through onboardingGroup's message queue.
            onboardingGroup.post(new ProgressRunnable(this, percentValue, 2));

    }

    /**
     * For the signed-in user the value comes from shared preferences, otherwise from the loaded
     * model; it is null before a user is loaded or when the preference is unset.
     */
    public String getAlias() {
        if (user != null) {
            return AuthorMapper.isOwnUser(user) ? CoreApplication.instance.getPreferences().getString("pref_key_alias", null) : user.getAlias();
        }

        return null;
    }

    public String getBio() {
        if (user != null) {
            return AuthorMapper.isOwnUser(user) ? CoreApplication.instance.getPreferences().getString("pref_key_bio", null) : user.getBio();
        }

        return null;
    }

    /**
     * For the signed-in user this reads pref_key_first_name; for any other user it returns the
     * model's getAlias value.
     */
    public String getFirstName() {
        if (user != null) {
            return AuthorMapper.isOwnUser(user) ? CoreApplication.instance.getPreferences().getString("pref_key_first_name", null) : user.getAlias();
        }

        return null;
    }

    public String getWebsite() {
        if (user != null) {
            return AuthorMapper.isOwnUser(user) ? CoreApplication.instance.getPreferences().getString("pref_key_website", null) : user.getWebsite();
        }

        return null;
    }

    /**
     * For another user the logo is the large variation of the user's WineImage, as a string, and
     * null when the image or that variation is missing.
     */
    public String getLogoUrl() {
        if (user != null) {
            if (AuthorMapper.isOwnUser(user)) {
                return CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
            }
            else {
                WineImage wineImage = user.getWineImage();
                if (wineImage != null && wineImage.getVariation_large() != null) {
                    return wineImage.getVariation_large().toString();
                }
            }
        }

        return null;
    }

    /**
     * Runs after onCreateView, so recyclerView, progressContainer and userId are already set when
     * the adapters are built here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        sectionAdapter = new SectionAdapter();
        profileAdapter = new ProfileHeaderAdapter(sectionAdapter, this, this);
        // The header is added before any user is loaded so the list has content at once;
        // showUserProfile later clears the sections and re-adds it first.
        sectionAdapter.sections.add(profileAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext()));
        recyclerView.setAdapter(sectionAdapter);

        if (CoreApplication.getUserId() != userId) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.ANOTHER_PROFILE_SCREEN_SHOW);
        }

        // The own profile can render straight from the local DAO; another user's profile always
        // goes to the network.
        if(userId == CoreApplication.getUserId()) {
            user = DaoSession.getUserDao().load(userId);
            if (user == null) {
                // With no cached own user, the spinner stays visible until loadUser hides it in
                // either its success or failure callback.
                progressContainer.setVisibility(View.VISIBLE);
                loadUser(true);
            }
            else
                showUserProfile();
        } else {
            // The private-banner flag is set before the load starts, so the header already has it
            // when the user arrives.
            if (isPrivateUser)
                profileAdapter.showPrivateBanner = true;

            loadUser(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only results with request code 3001 are handled; all others are ignored.
        if (requestCode == 3001) {
            try {
                // A null intent or missing extras throws inside the try, and the catch drops it,
                // so such a result is ignored; a missing id reads as 0 from getLong.
                Long localUserVintageId = intent.getExtras().getLong("LOCAL_USER_VINTAGE_ID");
                UserVintage uv = DaoSession.getUserVintageDao().load(localUserVintageId);

                // The loaded vintage is handed to a DispatchRunnable on a new thread, and only
                // when adventures are enabled.
                if (AdventureManager.isEnabled())
                    new Thread(new DispatchRunnable(this, uv, 11)).start();

            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here for the whole fragment lifetime; onDestroy unregisters, so events also
        // arrive while the view is being rebuilt.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        Bundle bundle = getArguments();

        // Without arguments the fragment shows the signed-in user, and userSeo stays null so
        // loadUser fetches by id.
        if (bundle != null) {
            userId = bundle.getLong("arg_user_id");
            userSeo = bundle.getString("arg_user_seo");
            isPrivateUser = bundle.getBoolean("ARG_USER_PRIVATE");
        }
        else {
            userId = CoreApplication.getUserId();
        }

        progressContainer = rootView.findViewById(R.id.progressBarContainer);
        noWinesView = rootView.findViewById(R.id.no_wines);
        TextView nothingToScan = noWinesView.findViewById(R.id.nothing_to_scan_txt);
        // The string resource holds HTML markup, which Html.fromHtml turns into styled text.
        nothingToScan.setText(Html.fromHtml(getString(R.string.nothing_to_scan_use_search_instead)));

        ImageView lineDashed = (ImageView) noWinesView.findViewById(R.id.img_line_dashed);
        Bitmap lineDashedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_line_dashed);
        String localeDirection = LocaleUtils.localeDirection;

        // Flip the dashed line vertically
        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, -1.0f);
        // The flipped bitmap is a new bitmap drawn through the matrix, so the decoded source can
        // be recycled right after.
        Bitmap flippedBitmap = Bitmap.createBitmap(lineDashedBitmap, 0, 0, lineDashedBitmap.getWidth(), lineDashedBitmap.getHeight(), matrix, true);
        lineDashedBitmap.recycle();
        lineDashed.setImageBitmap(flippedBitmap);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        backgroundImage = rootView.findViewById(R.id.user_background_image);

        // The behaviour is attached for every profile, but the state callback and onboarding views
        // are set up only for the signed-in user's own profile.
        bottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.bottom_sheet_container));

        if(CoreApplication.getUserId() == userId){
            shadowView = rootView.findViewById(R.id.shadow);
            chevron = rootView.findViewById(R.id.chevron);
            chevronRotation = 0;
            bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

                @Override
                public void onStateChanged(View view, int i) {
                    // 3 and 4 are BottomSheetBehavior's STATE_EXPANDED and STATE_COLLAPSED values;
                    // expanding tracks the action and turns the chevron back to 0, and collapsing
                    // turns it to 180.
                    if (3 == i)
                    {
                        collapseBottomSheet(true);
                        animateChevron(false);
                    }
                    else if (4 == i)
                    {
                        boolean flagSeen = ProfileFragment.sharedFlagSeen;
                        animateChevron(true);
                    }
                }

                @Override
                public void onSlide(View view, float v) {
                    // The shadow's alpha follows the sheet's slide offset.
                    shadowView.setAlpha(v);
                }
            });
            dragHandleGroup = (Group) rootView.findViewById(R.id.drag_handle_group);
            onboardingGroup = (Group) rootView.findViewById(R.id.profile_onboarding_group);
            onboardingProgressBackground = rootView.findViewById(R.id.profile_onboarding_progress_bar_background);
            onboardingPercent = (TextView) rootView.findViewById(R.id.profile_onboarding_percent);
            onboardingPercentBar = rootView.findViewById(R.id.profile_onboarding_percent_bar);

            // The progress bar background is clickable only on the own profile, since only that
            // branch finds it.
            onboardingProgressBackground.setOnClickListener(
                    new ActionClickListener(this, 20));

            // The first-run onboarding opens only for a logged-out user with level-up enabled, and
            // only while the preference key has never been written.
            if(!ApiManager.isLoggedIn() && OnboardingProgress.levelUpEnabled && !CoreApplication.instance.getPreferences().contains("display onboarding progress")){
                onboardingType = OnboardingProgress.OnboardingType.BASIC;
                showOnboardingFragment();
                // Writing the key after showing the sheet makes this first-run path happen once;
                // later visits go to collapseBottomSheet instead.
                CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding progress", true).apply();
                animateChevron(true);
            }
            else{
                collapseBottomSheet(false);
            }
        }
        else{
            collapseBottomSheet(false);
        }
        return rootView;
    }

    /**
     * Puts the sheet in STATE_EXPANDED, makes it not hideable and hides the drag handle; track
     * adds an analytics event even when bottomSheetBehavior is null.
     */
    public void collapseBottomSheet(boolean track){
        if(bottomSheetBehavior != null) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetBehavior.setHideable(false);
            if(dragHandleGroup != null) {
                dragHandleGroup.setVisibility(View.GONE);
            }


        // The onboarding group is touched only when an onboarding type is active, which
        // showOnboardingFragment or updateOnboardingState set.
        if(onboardingVisible) {
                onboardingGroup.setVisibility(View.VISIBLE);
                if (OnboardingProgress.OnboardingType.BASIC.equals(onboardingType)) {
                    // A one-off single-thread executor runs updateProgress off the UI thread;
                    // shutdown right after execute still lets the queued task finish and then
                    // releases the thread.
                    ExecutorService onboardingJob = Executors.newSingleThreadExecutor();
                    onboardingJob.execute(this::updateProgress);
                    onboardingJob.shutdown();
                    onboardingPercentBar.setVisibility(View.VISIBLE);
                }
            }
        }


        // With no onboarding type chosen, the Type value is sent as an empty string.
        if(track){
            Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
                    "Type", (onboardingType != null ? onboardingType.label + " expanded" : ""), "Action", "Collapse");
        }
    }

    /**
     * Pushes the current user into the header adapter; it does nothing before onActivityCreated
     * creates profileAdapter.
     */
    public final void updateAdapterUser() {
        if(profileAdapter != null) {
            profileAdapter.user = user;
            // The adapter update is posted to the RecyclerView's queue, so it runs on the UI
            // thread after the current work.
            recyclerView.post(new AdapterUpdateRunnable(this, 0));
        }
    }

    public final void showUserProfile() {
        // A user without an id is skipped entirely, so nothing is rebuilt until a complete user is
        // available.
        if(user != null && user.getId() != null) {
            // The action bar title changes only inside UserProfileActivity and only for a
            // non-empty alias.
            if(getActivity() instanceof UserProfileActivity && !TextUtils.isEmpty(user.getAlias())){
                UserProfileActivity userProfileActivity = (UserProfileActivity)getActivity();
                String alias = user.getAlias();
                ActionBar actionBar = userProfileActivity.actionBar;
                if (actionBar != null) {
                    actionBar.setTitle(alias);
                    ViewUtils.setActionBarTypeface(userProfileActivity);
                }
            }

            String bgImg =  null;
            if (user != null) {
                // The own profile takes its background from preferences; another user's background
                // is used only when it is set and differs from the fixed default location,
                // otherwise bgImg stays null and no image is shown.
                bgImg = AuthorMapper.isOwnUser(user) ?
                        CoreApplication.instance.getPreferences().getString("preference_profile_background", null) :
                        user.getBackgroundImage() != null && !"//images.example/users/backgrounds/default_1.jpg".equals(user.getBackgroundImage().getLocation()) ?
                                ImageUrlHelper.toUrl(user.getBackgroundImage().getLocation()) : null;
            }

            boolean hasBg = true;
            if (!TextUtils.isEmpty(bgImg)) {
                ImageRequest request = ImageLoader.getInstance().load(bgImg);
                request.shouldFadeIn = true;
                request.prepare();
                request.into(backgroundImage, null);
                // With a background the list is pushed down by profile_top_margin so the image
                // shows above it; without one the top padding is reset to 0.
                recyclerView.setPadding(recyclerView.getPaddingLeft(), (int)getActivity().getResources().getDimension(R.dimen.profile_top_margin),
                        recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                recyclerView.invalidate();
            }
            else {
                hasBg = false;
                backgroundImage.setImageDrawable(null);
                recyclerView.setPadding(recyclerView.getPaddingLeft(), 0,
                        recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
                recyclerView.invalidate();
            }

            // The header is told whether a background exists so it can lay itself out to match the
            // padding chosen above.
            profileAdapter.hasBackground = hasBg;

            updateAdapterUser();
            // Clearing before re-adding keeps repeated calls, for example from
            // UserProfileChangedEvent, from stacking duplicate sections; the header is always
            // re-added first.
            sectionAdapter.sections.clear();
            sectionAdapter.sections.add(profileAdapter);
            userWinesSection = new AdventureLibraryHolder(sectionAdapter ,getActivity() ,user.getId());
            sectionAdapter.sections.add(userWinesSection);

            if (CoreApplication.getUserId() == user.getId()) {
                Set<UserVintageUnified.CustomColumns> userVintageCustomColumns = ProfileDataProvider.customColumns;
                // Loads at most 50 of the own user's scanned vintages, newest first by creation
                // time, on the io scheduler, maps them and hands them to LandingDelegate.
                DaoSession.getUserVintageDao()
                        .queryBuilder()
                        .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getUserId()),
                                UserVintageDao.Properties.Scanned_at.isNotNull())
                        .orderDesc(UserVintageDao.Properties.Created_at)
                        .limit(50)
                        .rx()
                        .list()
                        .subscribeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io())
                        .map(Mappers.jsonMapper)
                        .subscribe(new LandingDelegate(ProfileFragment.this, 15));
            }
            // The own profile too, as another user's, loads its adventures and has its sections
            if(AdventureManager.isEnabled()) {
                AdventureManager manager = AdventureManager.getInstance();
                long userId = user.getId();
                MultiCallback callback = new MultiCallback(this , 12);

                // Locks the same manager instance that updateAdventureSections locks while it
                // reads manager.adventures.
                synchronized (manager) {
                    List<UserAdventure> adventures = DaoSession.getUserAdventureDao()
                            .queryBuilder()
                            .where(UserAdventureDao.Properties.UserId.eq(userId))
                            .list();
                    for (UserAdventure adventure : adventures) {
                        // Each to-one adventure relation is resolved and stored in the adventure
                        // field while the lock is held.
                        adventure.adventure = adventure.getAdventure();
                    }
                    // The local adventures reach the callback first, so the sections fill from the
                    // database before the network answer arrives through AdventuresCallback.
                    callback.onAdventuresLoaded(adventures);
                    ApiManager.getJob().getApi().getUserAdventures(userId)
                            .enqueue(new AdventuresCallback(manager, callback, userId));
                }
            }
            // setupSections appends its sections after the header and wines sections added above,
            // so the list order is fixed by this call order.
            setupSections();
        }
    }

    /**
     * Requires a loaded user, because user.getId() is dereferenced with no null check.
     */
    public final void setupSections() {
        adventureSection = new AdventureSection(sectionAdapter, getActivity(), user.getId());
        sectionAdapter.sections.add(adventureSection);

        tastingSection = new TasteProfileAdapter(user, sectionAdapter, getActivity());
        sectionAdapter.sections.add(tastingSection);
        long userId =  user.getId();
        // The empty-state section is added only when this user has no wine-style row with a level
        // id.
        if (DaoSession.getUserWineStyleDao().queryBuilder().where(UserWineStyleDao.Properties.Level_id.isNotNull(), UserWineStyleDao.Properties.User_id.eq(userId)).count() == 0) {
            emptyStateSection = new EmptyStateSection(sectionAdapter) ;
            sectionAdapter.sections.add(emptyStateSection);
        }

        // The level section belongs only to the signed-in user's own profile and starts with the
        // cached vintage count.
        if(CoreApplication.getUserId() == user.getId()) {
            levelSection = new LevelSection(user, sectionAdapter, getActivity(),  UserVintageCache.getCount(CoreApplication.getUserId()));
            sectionAdapter.sections.add(levelSection);
        }

        // Throws NullPointerException when ShareHelper has no instance, which stops section setup
        // at this point.
        Objects.requireNonNull(ShareHelper.getInstance());
        // ViewModelProvider scoped to this fragment returns the same ViewModel both times;
        // removing the activity-owned observers first keeps repeated calls from registering
        // several observers.
        new ViewModelProvider(this).get(UserProfileViewModel.class).data.removeObservers(getActivity());
        new ViewModelProvider(this).get(UserProfileViewModel.class).data
                .observe(getActivity(), data -> sectionAdapter.notifyDataSetChanged());

        // The wine-style sync for this user is queued as a background job.
        CoreApplication.analyticsTracker.addJobInBackground(new WineStyleSyncJob(user.getId()));
    }

    /**
     * Puts the onboarding messages fragment into the sheet and shows the sheet collapsed and
     * hideable; it uses the drag handle and onboarding views, which onCreateView finds only on the
     * own profile.
     */
    public final void showOnboardingFragment(){
        // A fragment being removed must not start a child transaction.
        if (isRemoving())
            return;
        if(bottomSheetBehavior != null) {
            try {
                OnboardingProgress.OnboardingType enumId = onboardingType;
                Fragment fragment = new ProfileOnboardingFragment();
                Bundle args = new Bundle();
                // The onboarding type travels to the child as a Serializable argument and may be
                // null when no type was chosen.
                args.putSerializable("onboarding type", enumId);
                fragment.setArguments(args);
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.onboarding_messages_fragment_container_view, fragment, null);
                // A commit after the state is saved throws IllegalStateException, which is
                // swallowed, and the sheet state below is still updated.
                transaction.commit();
            } catch (IllegalStateException ignored ) {}
            // Collapsed and hideable here, as opposed to collapseBottomSheet's expanded and not
            // hideable; onboardingVisible lets a later collapseBottomSheet show the group.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            bottomSheetBehavior.setHideable(true);

            dragHandleGroup.setVisibility(View.VISIBLE);
            onboardingGroup.setVisibility(View.GONE);
            onboardingPercentBar.setVisibility(View.GONE);
            onboardingVisible = true;
        }else{
            // Before onCreateView has set bottomSheetBehavior, this falls back to
            // collapseBottomSheet, which then only tracks nothing since track is false.
            collapseBottomSheet(false);
        }

    }

    /**
     * Rotates the chevron to 180 when rotate is true and back to 0 otherwise, around its own
     * centre.
     */
    public final void animateChevron(boolean rotate){
        // For example, at 0 a call with true animates from 0 to 180 over 250 ms and stores 180,
        // and a second call with true does nothing.
        if(chevronRotation != (rotate ? 180 : 0)) {
            RotateAnimation animation = new RotateAnimation(rotate ? 0 : 180, rotate ? 180 : 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(250);
            animation.setInterpolator(new LinearInterpolator());
            // setFillAfter keeps the end angle after the animation, because the view's own
            // rotation is never changed.
            animation.setFillAfter(true);
            chevron.startAnimation(animation);
            chevronRotation = rotate ? 180 : 0;
        }
    }

    /**
     * callShowUserProfile chooses between a full rebuild through showUserProfile and a header-only
     * refresh through updateAdapterUser.
     */
    public final void loadUser(final boolean callShowUserProfile) {
        // The SEO string, when present, takes priority over the numeric id for the lookup.
        final Call<UserBackend> loadCall = userSeo == null ? ApiManager.getJob().getApi().getUserInfo(userId, true, true) :
                ApiManager.getJob().getApi().getUserInfo(userSeo, true, true);

        loadCall.enqueue(new UserCallback() {
            @Override
            public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {

                // Callbacks can arrive after the fragment is detached, when the views and activity
                // must not be touched.
                if(!isAdded()) {
                    //Detached from activity
                    return;
                }

                // The spinner is hidden on every answer, success or error.
                progressContainer.setVisibility(View.GONE);

                if (response.isSuccessful() && response.body() != null) {

                    UserBackend userBackend = response.body();
                    LiveData<User> userLiveData = new AuthorMapper.UserLiveData(userBackend);
                    // Passing this hands ProfileUserObserver the callback, not the fragment, and
                    // the fragment is reached through the callback's fragment field; the activity
                    // owns the observation.
                    userLiveData.observe(getActivity(), new ProfileUserObserver(this, callShowUserProfile));
                } else {
                    // An error response falls back to the locally stored user, which may be null,
                    // and showUserProfile then does nothing.
                    user = DaoSession.getUserDao().load(userId);

                    if (callShowUserProfile) {
                        showUserProfile();
                    }
                    else {
                        updateAdapterUser();
                    }

                    // HTTP 403 adds a limited-access snackbar on top of the local fallback.
                    if (response.raw().code() == 403) {
                        Snackbar.make(recyclerView, R.string.access_to_user_profile_is_limited, Snackbar.LENGTH_LONG).show();
                    }
                }
            }

            // Network failure takes the same local-database fallback as an error response, without
            // the snackbar.
            @Override
            public void onFailure(Call<UserBackend> call, Throwable t) {
                if(!isAdded()) {
                    //Detached from activity
                    return;
                }

                progressContainer.setVisibility(View.GONE);

                user = DaoSession.getUserDao().load(userId);
                if (callShowUserProfile) {
                    showUserProfile();
                }
                else {
                    updateAdapterUser();
                }
            }
        });
    }

    /**
     * Does nothing until a user is loaded; the refreshed user replaces the field and updates only
     * the header, not the sections.
     */
    public final synchronized void refreshUserFromBackend() {
        if (user != null) {
            Call<UserBackend> call = ApiManager.getJob().getApi().getUser(String.valueOf(user.getId()));
            call.enqueue(new Callback<UserBackend>() {
                @Override
                public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
                    if(!isAdded()) {
                        //Detached from activity
                        return;
                    }

                    UserBackend userBackend = response.body();

                    if (response.isSuccessful() && userBackend != null){
                        LiveData<User> userLiveData = new AuthorMapper.UserLiveData(userBackend);
                        // Each successful response observes a new LiveData with the activity as
                        // owner, so the update keeps running until the activity is destroyed.
                        userLiveData.observe(getActivity(), updatedUser -> {
                            user = updatedUser;
                            updateAdapterUser();
                        });
                    }
                }

                // Failures are ignored and the current user stays in place.
                @Override
                public void onFailure(Call<UserBackend> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Splits the manager's current adventures into open and completed lists and passes both to
     * updateAdventureSections.
     */
    public final synchronized void refreshAdventures(){
        AdventureManager manager = AdventureManager.getInstance();
        List<UserAdventure> userProgressesIncomplete = manager.filterOpen(manager.adventures);
        manager = AdventureManager.getInstance();
        List<UserAdventure> userProgressesCompletedSorted = manager.filterCompleted(manager.adventures);

        updateAdventureSections(userProgressesIncomplete, userProgressesCompletedSorted);

    }

    /**
     * Writes the lists into the wines section, after checking that showUserProfile has created
     * that section and that the activity is still alive.
     */
    public final void updateAdventureSections(List<UserAdventure> userProgressesIncomplete, List<UserAdventure> userProgressesCompletedSorted) {

        if(userWinesSection == null)
            return;

        if (getActivity() == null || getActivity().isFinishing())
            return;

        AdventureManager manager = AdventureManager.getInstance();
        boolean hasStarted = false;
        // Locked with the manager like showUserProfile, so the scan does not run while adventures
        // are loaded there.
        synchronized (manager) {
            for (UserAdventure adventure : manager.adventures) {
                if (Progress.ProgressStatus.STARTED.equals(adventure.progress.status)
                        || AdventureManager.isInProgress(adventure)) {
                    hasStarted = true;
                    break;
                }
            }
        }

        // Nothing changes unless at least one adventure has started or is in progress and at least
        // one list is non-empty.
        if (hasStarted) {
            if (!userProgressesIncomplete.isEmpty() || !userProgressesCompletedSorted.isEmpty()) {
                // Another user's profile shows a single combined list; the own profile keeps open
                // adventures apart in openAdventures.
                if (CoreApplication.getUserId() != userId) {
                    // Completed come first and then open; for example, 2 completed and 1 open give
                    // a list of 3 with the open one last, and the capacity is sized exactly.
                    List<UserAdventure> userProgresses = new ArrayList<>(userProgressesCompletedSorted.size() + userProgressesIncomplete.size());
                    userProgresses.addAll(userProgressesCompletedSorted);
                    userProgresses.addAll(userProgressesIncomplete);

                    userWinesSection.adventures = userProgresses;
                    AdventuresAdapter adventuresAdapter = userWinesSection.adventuresAdapter;
                    if (adventuresAdapter != null) {
                        adventuresAdapter.items = userProgresses;
                        adventuresAdapter.notifyDataSetChanged();
                        userWinesSection.refresh();
                    }

                    sectionAdapter.notifyDataSetChanged();
                } else {
                    // The section fields are set even when its adapters are not yet created; only
                    // existing adapters are notified.
                    userWinesSection.adventures = userProgressesCompletedSorted;
                    AdventuresAdapter adventuresAdapter = userWinesSection.adventuresAdapter;
                    if (adventuresAdapter != null) {
                        adventuresAdapter.items = userProgressesCompletedSorted;
                        adventuresAdapter.notifyDataSetChanged();
                        userWinesSection.refresh();
                    }

                    userWinesSection.openAdventures = userProgressesIncomplete;
                    OpenAdventuresAdapter openAdventuresAdapter = userWinesSection.openAdventuresAdapter;
                    if (openAdventuresAdapter != null) {
                        openAdventuresAdapter.items = userProgressesIncomplete;
                        openAdventuresAdapter.notifyDataSetChanged();
                    }

                    sectionAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Recomputes the profile counts and vintages off the main thread and applies them in
     * onPostExecute; it is a no-op while an earlier load is still running.
     */
    public final void loadUserWineData() {
        if(dataLoadTask != null)
            return;

        dataLoadTask = new AsyncTask<Void, Void, Integer[]>() {

            List<UserVintage> newVintages;
            List<Long> scannedVintageIds = new ArrayList<>();
            boolean shouldUpdateAdapter = false;

            @Override
            protected Integer[] doInBackground(Void... params) {
                // Only counts[1] from this array is used, as the recent count.
                int[] counts = ProfileDataProvider.getCounts();

                // Index 0 is the cached vintage count, 1 the wishlist, 2 the scans and 3 the
                // recent count; index 4 is left null.
                Integer integers[] = new Integer[5];

                integers[0] = UserVintageCache.getCount(CoreApplication.getUserId());
                integers[1] = ProfileDataProvider.getWishlistCount();
                integers[2] = ProfileDataProvider.getScanCount();
                integers[3] = counts[1];

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);
                // These fields are written from the background thread here and then overwritten
                // with the same array values in onPostExecute.
                scanCount = ProfileDataProvider.getScanCount();
                recentCount = counts[1];

                // Reload the user's vintages; a cached vintage missing from the new list means the adapter needs new data
                newVintages = ProfileDataProvider.getUserVintages();
                // Collects the local ids of the freshly loaded vintages; vintages without a local
                // id are left out of the comparison.
                if(newVintages != null){
                    for(UserVintage vintage: newVintages){
                        if(vintage.getLocal_id() != null)
                            scannedVintageIds.add(vintage.getLocal_id());
                    }

                }
                if(userVintages != null){
                    for (UserVintage uv : userVintages) {
                        // Each cached vintage and its review are reloaded from the database; a
                        // DaoException from refresh is ignored and the vintage is still compared.
                        try {
                            uv.refresh();
                            if (uv.getLocal_review() != null) {
                                uv.getLocal_review().refresh();
                            }
                        } catch (DaoException e) {
                            //do nothing
                        }

                        // A cached vintage whose local id is absent from the new list marks the
                        // adapter for a data swap even when the sizes match.
                        if(uv.getLocal_id() != null) {
                            if(!scannedVintageIds.contains(uv.getLocal_id())){
                                shouldUpdateAdapter = true;
                            }
                        }
                    }
                }

                return integers;
            }

            @Override
            protected void onPostExecute(Integer integers[]) {
                // Cleared first, so a load can start again even when the fragment is no longer
                // added.
                dataLoadTask = null;
                if (isAdded()) {
                    vintageCount = integers[0];
                    wishlistCount = integers[1];
                    scanCount = integers[2];
                    recentCount = integers[3];

                    // The downloading flag is shown only on the own profile and, when the
                    // preference is unset, defaults to true.
                    if (AuthorMapper.isOwnProfile(userId) && CoreApplication.instance.getPreferences().getBoolean("downloading_user_wine_data", true)) {
                        profileAdapter.downloadingWineData = true;
                    }
                    else {
                        profileAdapter.downloadingWineData = false;
                    }

                    updateAdapterUser();

                    int newSize = newVintages != null ? newVintages.size() : 0;
                    int oldSize = userVintages != null ? userVintages.size() : 0;

                    // For example, 10 old and 11 new vintages differ in size and swap the list,
                    // while 10 and 10 with one old id missing swap it through the flag; same size
                    // with all ids present keeps the old list.
                    if(newSize != oldSize || shouldUpdateAdapter){
                        userVintages = newVintages;
                        shouldUpdateAdapter = true;
                    }

                    // The list adapter is notified in both branches; only the swap branch also
                    // replaces the vintages.
                    if(vintagesAdapter != null) {
                        if (shouldUpdateAdapter) {
                            vintagesAdapter.vintages = userVintages;
                            RecyclerView.Adapter listAdapter = vintagesAdapter.listAdapter;
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            RecyclerView.Adapter listAdapter = vintagesAdapter.listAdapter;
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }

                    }

                    // The level count is re-read from the cache rather than taken from
                    // integers[0].
                    if(levelSection != null){
                        levelSection.count = UserVintageCache.getCount(CoreApplication.getUserId());
                        levelSection.adapter.notifyDataSetChanged();
                    }

                    if (user != null && CoreApplication.getUserId() == user.getId()) {

                        // The avatar band event fires once, when the loaded vintage count is
                        // positive.
                        if (!bandTypeLogged && vintageCount != null && vintageCount > 0) {
                            bandTypeLogged = true;
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_SHOW,
                                    "Band type", "Taste Profile", "Entry point", "Avatar");
                        }

                        // The bottom band event uses the live cache count and fires once as well.
                        if (!bottomBandLogged && UserVintageCache.getCount(CoreApplication.getUserId()) > 0) {
                            bottomBandLogged = true;
                            Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_SHOW,
                                    "Band type", "Taste Profile", "Entry point", "Bottom");
                        }
                    }

                    // The no-wines view is hidden after every completed load, whatever the counts
                    // are.
                    noWinesView.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Decides which onboarding type the sheet shows and stores each decision in preferences, so it
     * is made only once per key.
     */
    public final void updateOnboardingState() {

        // On the first call only, BASIC progress is chosen when the current user's ratings count
        // is exactly 0; missing statistics or any other count store false.
        if(!CoreApplication.instance.getPreferences().contains("display onboarding progress")) { //if the user has not seen this yet

            if(AuthorMapper.getCurrentUser() != null &&
                    AuthorMapper.getCurrentUser().getUserStatistics() != null &&
                    AuthorMapper.getCurrentUser().getUserStatistics().getRatings_count() != null &&
                    AuthorMapper.getCurrentUser().getUserStatistics().getRatings_count() == 0){

                        CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding progress", true).apply();
            }
            else{
                CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding progress", false).apply();
            }
        }

        // The progress work runs on a one-off executor, and the group and bar are visible only
        // while the sheet is expanded.
        if (CoreApplication.instance.getPreferences().getBoolean("display onboarding progress", false)) {
            ExecutorService onboardingTask = Executors.newSingleThreadExecutor();
            onboardingTask.execute(new ProfileOnboardingTask(this, 0));
            onboardingTask.shutdown();

            if(bottomSheetBehavior != null && BottomSheetBehavior.STATE_EXPANDED == bottomSheetBehavior.getState()) {
                onboardingGroup.setVisibility(View.VISIBLE);
                onboardingPercentBar.setVisibility(View.VISIBLE);
            }else{
                onboardingGroup.setVisibility(View.GONE);
                onboardingPercentBar.setVisibility(View.GONE);
            }

            // BASIC takes priority, and the level-up branch below is not considered while this
            // preference is true.
            onboardingType = OnboardingProgress.OnboardingType.BASIC;
            onboardingVisible = true;

        } else {
            onboardingPercentBar.setVisibility(View.GONE);

            if(!CoreApplication.instance.getPreferences().contains("display onboarding level up")) { //if the user has not seen this yet

                // The level-up key is set to true when level-up is enabled, the user has ratings,
                // and either the wishlist or the followings count is 0.
                if ((AuthorMapper.levelUpEnabled()) &&
                        AuthorMapper.getCurrentUser() != null &&
                        AuthorMapper.getCurrentUser().getUserStatistics() != null &&
                        AuthorMapper.getCurrentUser().getUserStatistics().getRatings_count() != null &&
                        (AuthorMapper.getCurrentUser().getUserStatistics().getRatings_count() != 0) &&
                        ((AuthorMapper.getCurrentUser().getUserStatistics().getWishlist_count() != null && AuthorMapper.getCurrentUser().getUserStatistics().getWishlist_count() == 0) ||
                                AuthorMapper.getCurrentUser().getUserStatistics().getFollowings_count() == 0)) {

                                    CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding level up", true).apply();

                } else {
                    // False is stored only when OnboardingProgress.levelUpEnabled is off, the user
                    // has ratings, and the wishlist or followings count is non-zero; otherwise the
                    // key stays absent and reads as false below, so the decision is retried on the
                    // next call.
                    if (!OnboardingProgress.levelUpEnabled && (AuthorMapper.getCurrentUser() != null &&
                            AuthorMapper.getCurrentUser().getUserStatistics() != null &&
                            AuthorMapper.getCurrentUser().getUserStatistics().getRatings_count() != null &&
                            (AuthorMapper.getCurrentUser().getUserStatistics().getRatings_count() != 0) &&
                            ((AuthorMapper.getCurrentUser().getUserStatistics().getWishlist_count() != null && AuthorMapper.getCurrentUser().getUserStatistics().getWishlist_count() != 0) ||
                                    (AuthorMapper.getCurrentUser().getUserStatistics().getFollowings_count() != 0)))) {

                                        CoreApplication.instance.getPreferences().edit().putBoolean("display onboarding level up", false).apply();
                    }
                }

            }

            // The level-up text replaces the percentage, and the group shows only when the sheet
            // is expanded.
            if (CoreApplication.instance.getPreferences().getBoolean("display onboarding level up", false)) {
                onboardingPercent.setText(R.string.profile_onboarding_level_up);
                if(bottomSheetBehavior != null && BottomSheetBehavior.STATE_EXPANDED == bottomSheetBehavior.getState()) {
                    onboardingGroup.setVisibility(View.VISIBLE);

                }else{
                    onboardingGroup.setVisibility(View.GONE);
                }
                onboardingType = OnboardingProgress.OnboardingType.LEVEL_UP;
                onboardingVisible = true;
                // This event is tracked on every call in which level-up is active, not just the
                // first one.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW, "Type", "Level up", "Completed items", OnboardingProgress.completedCount(onboardingType));
            } else {
                // With neither type active the group is hidden and collapseBottomSheet stops
                // showing it.
                onboardingGroup.setVisibility(View.GONE);
                onboardingVisible = false;
            }
        }
    }

    /**
     * Refreshes the user data from the backend when the fragment becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only becoming visible triggers a refresh; becoming hidden does nothing more.
        if(isVisibleToUser) {
            refreshUserFromBackend();
        }
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so clearing the reference here leaves it
        // unset.
        if(dataLoadTask != null) {
            dataLoadTask.cancel(true);
            dataLoadTask = null;
        }
        // Unregisters the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every refresh below is for the own profile only; another user's profile is loaded once
        // in onActivityCreated.
        if(CoreApplication.getUserId() == userId) {
            loadUserWineData();
            loadUser(false);
            CoreApplication.analyticsTracker.addJobInBackground(new UserRefreshJob());
            refreshUserFromBackend();
            refreshAdventures();

            // The wine club list is fetched only when the flag allows it and is passed to
            // WineClubListCallback.
            if(AppFlags.isWineClubEnabled()) {
                ApiManager.getJob().getApi().getWineClubs(ApiManager.getDeviceUuid(), ApiConstants.DEFAULT)
                        .enqueue(new WineClubListCallback(this));
            }

            // Logged-in users never see the onboarding group; otherwise updateOnboardingState
            // decides what to show.
            if(!ApiManager.isLoggedIn()) {
                updateOnboardingState();
            }
            else{
                onboardingGroup.setVisibility(View.GONE);
                onboardingPercentBar.setVisibility(View.GONE);
                onboardingVisible = false;
            }
        }
    }

    /**
     * Tracks the wine-club band once per fragment instance, using the wineClub parameter rather
     * than the field; the parameter must not be null because its id is read.
     */
    public void logWineClubShow(WineClub wineClub, boolean isSubscribed) {
        if (!wineClubLogged) {
            wineClubLogged = true;

            // Parameters are flat key and value pairs: with no subscription info the list holds 6
            // items ending in Active or Inactive, and with it 12.
            List<Serializable> params = new ArrayList<>(Arrays.asList(
                    "Band type", "Wine Club",
                    "Club ID", wineClub.id,
                    "Membership"));

            if (isSubscribed) {
                params.add("Active");
            }
            else {
                params.add("Inactive");
            }

            // Missing statuses are sent as null values, so the key count stays the same.
            if (subscriptionInfo != null) {
                params.addAll(Arrays.asList(
                        "Subscription status", subscriptionInfo.status != null ? subscriptionInfo.status.getTrackingName() : null,
                        "Previous box status", subscriptionInfo.boxPrevious != null && subscriptionInfo.boxPrevious.status != null ? subscriptionInfo.boxPrevious.status.getTrackingName() : null,
                        "Next box status", subscriptionInfo.boxNext != null && subscriptionInfo.boxNext.status != null ? subscriptionInfo.boxNext.status.getTrackingName() : null
                ));
            }

            // The list becomes a Serializable array, which spreads it into the key and value
            // arguments of track.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_SHOW, params.toArray(new Serializable[]{}));
        }
    }

    /**
     * All handlers run on the main thread, so they may touch views and adapters directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdventureChangedEvent event) {

        if(CoreApplication.getUserId() == userId) {
            refreshAdventures();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WineStylesUpdatedEvent event) {
        // A non-null adventureSection means setupSections has run, which also means user was
        // loaded.
        if(adventureSection != null) {
            adventureSection.setItems(AccountStatsHelper.getAdventures(user.getId()));
            adventureSection.refresh();

        }
        // Runs for any profile, not only the own one.
        if(tastingSection != null) {
            tastingSection.loadTasteLists();
            tastingSection.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Account changes reload the own profile's counts and vintages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountChangedEvent event) {
        if(CoreApplication.getUserId() == userId) {
            loadUserWineData();
        }
    }

    /**
     * A settings sync refreshes only the header user of the own profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingsSyncEvent event) {
        if(CoreApplication.getUserId() == userId) {
            loadUser(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanEvent event) {
        // Nothing happens until vintages have been loaded or when the event carries no scans.
        if (userVintages == null || userVintages.isEmpty()) {
            return;
        }

        List<LabelScan> labelScans =  event.labelScans;

        if(labelScans == null || labelScans.isEmpty()){
            return;
        }

        // Every loaded vintage is compared with every scan by local label id, and each match is
        // reloaded from the database.
        for(UserVintage userVintage: userVintages){
            for(LabelScan labelScan: event.labelScans){
                if(userVintage.getLocal_label_id() == labelScan.getLocal_id().longValue()){
                    userVintage.refresh(); //Makes sure it finds the one from DB not cache
                    if(userVintage.getLabelScan() != null){
                        try {
                            userVintage.getLabelScan().refresh();
                        } catch (DaoException ignored) {}
                    }
                }
            }
        }
        // The adapter is notified once after all matches, even when no vintage matched.
        if(vintagesAdapter != null)
            vintagesAdapter.adapter.notifyDataSetChanged();
    }

    /**
     * Changes to the user's wines reload the own profile's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserWinesChangedEvent event) {
        if(CoreApplication.getUserId() == userId) {
            loadUserWineData();
        }
    }

    /**
     * A newly added vintage reloads the own profile's data as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserVintageAddedEvent event) {
        if(CoreApplication.getUserId() == userId) {
            loadUserWineData();
        }
    }

    /**
     * A profile change rebuilds all sections, unlike SettingsSyncEvent, which refreshes only the
     * header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserProfileChangedEvent ignored)
    {

        if(CoreApplication.getUserId() == userId) {
            showUserProfile();
        }
    }

    /**
     * Onboarding changes re-run the preference-based decision on the own profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnboardingChangedEvent event) {
        if(CoreApplication.getUserId() == userId) {
            updateOnboardingState();
        }
    }
}
