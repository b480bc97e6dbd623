/*
 * Hosts the review-writing screen: it binds the inflated layout by hand, keeps a note field to 512
 * plain characters, and shares review state with its activity through an activity-scoped
 * ReviewActionsViewModel. Edits flow from the note field through
 * DecimalReviewFragment$SearchTextWatcher, which debounces them into ReviewTextTask on a
 * background executor; the task matches flavour keywords and hands spans back to the UI thread.
 * When a vintage is known, a taste-characteristics request builds ordered flavour groups for a
 * hidden FlavourFragment and reveals the flavours chips. onCreateView must succeed before
 * onViewCreated, which creates the view model and watcher that onPause, onResume and the text
 * helpers rely on.
 */
package com.soltator.fragments;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import actions.ReviewActionsBinding;
import analytics.Analytics;
import bindings.FragmentDecimalReviewBinding;
import buttons.DecimalReviewButtonsBinding;
import app.callbacks.ActionCallbacks;
import content.FlavorKeywordMatcher;
import content.MentionHelper;
import app.content.ShareHelper;
import app.content.TextLinkifier;
import app.database.DatabaseManager;
import dispatch.FlavourSelectionHandler;
import dispatch.StickyChipGroupListener;
import app.dispatch2.ViewBinder;
import flavors.FlavorGroupMap;
import handlers.ReviewActionsChipGroupListener;
import app.helpers.SortComparators;
import listeners.ChipTouchListener;
import listeners.KeywordCountFunction;
import listeners.ScrollTouchListener;
import app.network.ApiManager;
import notes.AddReviewContainerBinding;
import popups.PopupHolder;
import app.profile.ShareOptionsAdapter;
import app.listeners2.DecimalReviewLayoutListener;
import app.listeners2.FlavorGroupMapCollector;
import app.listeners2.SpanStyleTask;
import app.listeners2.ValueExtractor;
import app.viewmodels.ReviewActionsViewModel;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.UserQueries;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.views.AnimationUtils;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;

/**
 * Fragment displaying the wine review screen.
 */
public class DecimalReviewFragment extends Fragment implements TextLinkifier.Listener, DecimalReviewActivity.ReviewListener {

    // Shows the mention popup's users in this fragment's mentions list.
    public class MentionListener implements app.content.UserMentionPopup.Listener {
        public final DecimalReviewFragment outer = DecimalReviewFragment.this;
    }

    /** Cache for draft texts */
    public static final androidx.collection.LongSparseArray<String> draftCache = new androidx.collection.LongSparseArray<>(10);

    public ActionCallbacks callback;
    /**
     * Built in onCreateView only after every required view is found; every other method reads
     * views through it, so none of them may run before onCreateView returns.
     */
    public FragmentDecimalReviewBinding binding;
    public ReviewActionsFragment reviewActionsFragment;
    public MentionsFragment mentionsFragment;
    public ReviewActionsViewModel reviewViewModel;
    public FlavourFragment flavourFragment;
    /**
     * Records whether the motion layout last completed at its expanded or its collapsed state;
     * only the transition listener in onViewCreated changes it.
     */
    public boolean isExpanded;
    /**
     * Guideline percent for the collapsed state when no chip in the inline button bar is checked;
     * see updateGuideline.
     */
    public float collapsedGuidePercent = 0.5f;
    public MentionHelper mentionHelper;

    /**
     * The watcher that setTextWatcherEnabled detaches and reattaches around programmatic rewrites
     * and styling.
     */
    public TextWatcher textWatcher;
    /**
     * Pending debounce timer; the watcher cancels it on each text change and replaces it after
     * each edit.
     */
    public Timer debounceTimer;

    /**
     * Interface for handling the text changes.
     */
    public interface ReviewTextCallback {
    }

    /**
     * Matches flavour keywords in the review text and hands the result to the UI thread.
     */
    public static class ReviewTextTask implements Runnable {

        /**
         * Must be a ViewBinder whose owner is the fragment and whose argument is the shared
         * timestamps array, because run casts it that way.
         */
        public final ReviewTextCallback callback;
        /**
         * Written by the debounce timer just before each submission; the same task instance is
         * reused for every submission.
         */
        public Editable text;

        public ReviewTextTask(final ReviewTextCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Read once, so a later assignment from the timer thread doesn't change the text this
            // run works on.
            Editable editable = text;
            List<FlavorKeywordMatcher.Match> ranges;
            // The matcher is a singleton that keeps its last results in its matches field, so
            // matching and copying happen under one lock; otherwise a concurrent run could replace
            // the results before they are copied.
            synchronized (FlavorKeywordMatcher.getInstance()) {
                FlavorKeywordMatcher.getInstance().match(editable.toString());
                ranges = new ArrayList<>(FlavorKeywordMatcher
                  .getInstance()
                  .matches);
            }
            ReviewTextCallback textCallback = callback;
            ViewBinder binder = (ViewBinder) textCallback;
            DecimalReviewFragment fragment = (DecimalReviewFragment) binder.owner;
            // These casts fail if the task was built with any callback other than a ViewBinder
            // holding the fragment and a long array.
            long[] timestamps = (long[]) binder.argument;
            // Spans are posted to the UI thread only while the fragment is added and its activity
            // is not finishing; otherwise the match result is dropped.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.isAdded()) {
                fragment.getActivity().runOnUiThread(new SpanStyleTask(fragment, editable, ranges, timestamps));
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host must implement ActionCallbacks; any other context fails fast with
        // ClassCastException at attach time.
        if (context instanceof ActionCallbacks) {
            callback = (ActionCallbacks) context;
        } else {
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_decimal_review, container, false);
        // Bind the inflated views, failing with the id of the first missing one.
        int missingId = R.id.add_review_container;
        View addReviewContainerView = je.ViewAndAuthUtils.findView(view, R.id.add_review_container);
        // Before each lookup the code records the id it is about to look for. It uses missingId
        // for views under the root, missingContainerId for views inside the add-review container,
        // and missingActionsId for views inside the review actions view. A null falls out of the
        // nested ifs to the throw that names the recorded id. Example: if review_note is absent,
        // control drops to the container throw naming review_note. If horizontal_guideline is
        // absent, break missingView jumps to the last throw naming it.
        missingView:
        {
            if (addReviewContainerView != null) {
                NestedScrollView addReviewScrollView = (NestedScrollView) addReviewContainerView;
                int missingContainerId = R.id.add_review_constraint_layout;
                ConstraintLayout addReviewLayout = (ConstraintLayout) je.ViewAndAuthUtils.findView(addReviewContainerView, R.id.add_review_constraint_layout);
                if (addReviewLayout != null) {
                    missingContainerId = R.id.remaining_characters;
                    TextView remainingCharacters = (TextView) je.ViewAndAuthUtils.findView(addReviewContainerView, R.id.remaining_characters);
                    if (remainingCharacters != null) {
                        missingContainerId = R.id.review_note;
                        EditText reviewNote = (EditText) je.ViewAndAuthUtils.findView(addReviewContainerView, R.id.review_note);
                        if (reviewNote != null) {
                            AddReviewContainerBinding addReviewContainerBinding = new AddReviewContainerBinding(
                              addReviewScrollView,
                              addReviewScrollView,
                              addReviewLayout,
                              remainingCharacters,
                              reviewNote
                            );
                            missingId = R.id.horizontal_guideline;
                            Guideline guideline = (Guideline) je.ViewAndAuthUtils.findView(view, R.id.horizontal_guideline);
                            if (guideline != null) {
                                missingId = R.id.motion_layout;
                                MotionLayout motionLayout = (MotionLayout) je.ViewAndAuthUtils.findView(view, R.id.motion_layout);
                                if (motionLayout != null) {
                                    missingId = R.id.rating;
                                    Chip rating = (Chip) je.ViewAndAuthUtils.findView(view, R.id.rating);
                                    if (rating != null) {
                                        missingId = R.id.review_actions;
                                        View reviewActionsView = je.ViewAndAuthUtils.findView(view, R.id.review_actions);
                                        if (reviewActionsView != null) {
                                            int missingActionsId = R.id.decimal_review_buttons;
                                            View buttonsView = je.ViewAndAuthUtils.findView(reviewActionsView, R.id.decimal_review_buttons);
                                            if (buttonsView != null) {
                                                DecimalReviewButtonsBinding buttonsBinding = DecimalReviewButtonsBinding.bind(buttonsView);
                                                missingActionsId = R.id.fragment_container_view;
                                                FragmentContainerView fragmentContainerView = (FragmentContainerView) je.ViewAndAuthUtils.findView(
                                                  reviewActionsView,
                                                  R.id.fragment_container_view
                                                );
                                                if (fragmentContainerView != null) {
                                                    missingActionsId = R.id.review_action_card_view;
                                                    MaterialCardView cardView = (MaterialCardView) je.ViewAndAuthUtils.findView(
                                                      reviewActionsView,
                                                      R.id.review_action_card_view
                                                    );
                                                    if (cardView != null) {
                                                        ReviewActionsBinding reviewActionsBinding = new ReviewActionsBinding(
                                                          (NestedScrollView) reviewActionsView,
                                                          buttonsBinding,
                                                          fragmentContainerView,
                                                          cardView
                                                        );
                                                        missingId = R.id.sticky_buttons_background;
                                                        View stickyButtonsBackground = je.ViewAndAuthUtils.findView(view, R.id.sticky_buttons_background);
                                                        if (stickyButtonsBackground != null) {
                                                            missingId = R.id.sticky_decimal_review_buttons;
                                                            View stickyButtonsView = je.ViewAndAuthUtils.findView(view, R.id.sticky_decimal_review_buttons);
                                                            if (stickyButtonsView != null) {
                                                                DecimalReviewButtonsBinding stickyButtonsBinding = DecimalReviewButtonsBinding.bind(stickyButtonsView);
                                                                // Reached only when every required view was found;
                                                                // the cast requires the inflated root to be a
                                                                // CoordinatorLayout.
                                                                binding = new FragmentDecimalReviewBinding(
                                                                  (CoordinatorLayout) view,
                                                                  addReviewContainerBinding,
                                                                  guideline,
                                                                  motionLayout,
                                                                  rating,
                                                                  reviewActionsBinding,
                                                                  stickyButtonsBackground,
                                                                  stickyButtonsBinding
                                                                );

                                                                // The show event is tracked only when binding
                                                                // succeeds, once per view creation.
                                                                Analytics.getInstance()
                                                                  .trackEvent(Analytics.AnalyticsEvent.WINE_RATING_SHOW, "Type", "Review");

                                                                return (CoordinatorLayout) binding.root;
                                                            }
                                                        }
                                                        // A missing sticky background or sticky buttons view
                                                        // breaks out to the final throw, which names
                                                        // missingId.
                                                        break missingView;
                                                    }
                                                }
                                            }
                                            // A missing child of the review actions view is
                                            // reported by its own id, resolved through that view's
                                            // resources.
                                            String resourceName = reviewActionsView.getResources().getResourceName(missingActionsId);
                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                        }
                                    }
                                }
                            }
                            // Reached when a root-level view after the add-review container is
                            // missing; the final throw reports it.
                            break missingView;
                        }
                    }
                }
                // Reached when a child of the add-review container is missing.
                String resourceName = addReviewContainerView.getResources().getResourceName(missingContainerId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        // Reached when add_review_container itself is missing, or when a break above jumped out
        // with missingId set.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Save draft
        if (!TextUtils.isEmpty(((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).getText().toString())
          && reviewViewModel.userVintage.getValue() != null) {
            // A draft is saved only when the note is non-empty and a user vintage is known. It is
            // keyed by that vintage's local id in the static draftCache, so it outlives this
            // fragment instance and onResume can restore it. The raw field text is stored, not the
            // plain form that getReviewText returns.
            draftCache.put(
              reviewViewModel.userVintage
                .getValue()
                .getLocal_id(),
              ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).getText().toString()
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restore draft
        if (reviewViewModel.userVintage.getValue() != null) {
            // Looks up a draft that onPause saved under the same vintage id.
            final long vintageId = reviewViewModel.userVintage
              .getValue()
              .getLocal_id();

            if (draftCache.containsKey(vintageId)) {
                String draft = draftCache.get(vintageId);
                if (draft != null) {
                    ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).setText(draft);
                    ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).setSelection(
                      draft.length());
                    // setText above already ran through the watcher, which was attached in
                    // onViewCreated. The watcher is detached only while styles are applied, so
                    // edits made during styling don't reach it.
                    setTextWatcherEnabled(false);
                    TextLinkifier.getInstance()
                      .applyStyles((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote);
                    setTextWatcherEnabled(true);
                }
                // Called whenever containsKey reported an entry, even if get returned null.
                draftCache.remove(vintageId);
            }
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        ShareHelper shareHelper = ShareHelper.getInstance();
        FragmentActivity activity = requireActivity();
        Objects.requireNonNull(shareHelper);

        // Scoped to the activity, so the rating, note, text, vintage and share state belong to the
        // activity and outlive this fragment's view; anything else that obtains
        // ReviewActionsViewModel from the same activity sees the same instance.
        reviewViewModel = new ViewModelProvider(activity).get(ReviewActionsViewModel.class);

        // Observers use the view lifecycle owner, so they stop when the view is destroyed even if
        // the fragment survives.
        reviewViewModel.rating
          .observe(
            getViewLifecycleOwner(),
            new com.stripe.android.TopListAndRatingObserver(this, 10)
          );
        // The note field starts with the stored note
        reviewViewModel.note
          .observe(
            getViewLifecycleOwner(),
            note -> ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).setText(note)
          );
        final Vintage vintage = reviewViewModel.vintage.getValue();
        // Flavour suggestions are requested only when a vintage is set and the matcher reports a
        // positive keywordCount; otherwise showFlavorFragment never runs.
        if (
          vintage != null
            && FlavorKeywordMatcher.getInstance().keywordCount > 0
        ) {

            ApiManager
              .getInstance()
              .getApi()
              .getTasteCharacteristics(vintage.getWine_id())
              .enqueue(
                new retrofit2.Callback<TasteCharacteristics>() {
                    @Override
                    public void onResponse(final retrofit2.Call<TasteCharacteristics> call, final Response<TasteCharacteristics> response
                    ) {
                        // Ignore the response once the fragment is no longer added.
                        if (!isAdded()) {
                            return;
                        }
                        // An unsuccessful response or a null body is ignored, the same as a
                        // failure.
                        if (
                          response.isSuccessful()
                            && response.body() != null
                        ) {
                            ArrayList<FlavorKeywordAndGroup> flavourKeywords = new ArrayList<>();
                            // Each flavour's primary keywords are flattened into one list tagged
                            // with their group. If the body has no flavor list, the list stays
                            // empty and organizeFlavorsWithStyles adds no wine-specific entry.
                            if (response.body().flavor != null) {
                                for (Flavor flavor : response.body().flavor) {
                                    if (flavor.primary_keywords != null) {
                                        for (FlavorKeyword flavorKeyword : flavor.primary_keywords) {
                                            flavourKeywords.add(new FlavorKeywordAndGroup(flavorKeyword, flavor.group));
                                        }
                                    }
                                }
                                // This order becomes the order of the null-key entry that
                                // organizeFlavorsWithStyles puts first.
                                flavourKeywords.sort(SortComparators.BY_KEYWORD_COUNT);
                            }
                            showFlavorFragment(organizeFlavorsWithStyles(flavourKeywords));
                        }
                    }

                    // On failure the flavour fragment is not created, and this fragment does not
                    // show the flavours chips.
                    @Override
                    public void onFailure(final retrofit2.Call<TasteCharacteristics> call, final Throwable t) {

                    }
                }
              );
        }

        // Both child fragments go into the same container; the mentions fragment is added hidden,
        // so the review actions fragment is the visible one.
        reviewActionsFragment = new ReviewActionsFragment();
        getChildFragmentManager()
          .beginTransaction()
          .setReorderingAllowed(true)
          .add(R.id.fragment_container_view, reviewActionsFragment, null)
          .commit();

        // One-element array used as a mutable holder, shared by reference between the watcher and
        // the task's ViewBinder; ReviewTextTask passes it on to SpanStyleTask.
        final long[] timestamps = {0L};
        // A single task instance serves every debounced submission; its text field is reassigned
        // each time.
        final ReviewTextTask task = new ReviewTextTask(new ViewBinder(this, timestamps));

        mentionsFragment = new MentionsFragment();
        mentionsFragment.mentionListener = new com.stripe.android.payments.paymentlauncher.CampaignLoadedCallback(this, 10);
        getChildFragmentManager()
          .beginTransaction()
          .setReorderingAllowed(true)
          .add(R.id.fragment_container_view, mentionsFragment, null)
          .hide(mentionsFragment)
          .commit();

        // Bound to the note field; the watcher calls refresh after each completed edit.
        mentionHelper = new MentionHelper(
          getActivity(),
          null,
          (EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote,
          this,
          null,
          new MentionHelper.Listener() {}
        );
        // A cached pool makes a new thread whenever none is idle, so overlapping submissions can
        // run concurrently, which is why ReviewTextTask locks the matcher.
        final ExecutorService service = Executors.newCachedThreadPool();
        // Initial timer that the first text change cancels before afterTextChanged replaces it.
        debounceTimer = new Timer();
        // Built from the timestamps, task and executor above; it only starts receiving edits at
        // the addTextChangedListener call below.
        textWatcher = new DecimalReviewFragment$SearchTextWatcher(this, timestamps, task, service);
        ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote)
          .setAccessibilityDelegate(
            new View.AccessibilityDelegate() {
                @Override
                public void sendAccessibilityEvent(final View host, final int eventType) {
                    super.sendAccessibilityEvent(host, eventType);
                    // Keep the line with the cursor visible when the selection moves.
                    if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                        int selectionStart = ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).getSelectionStart();
                        Layout layout = ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).getLayout();
                        // getSelectionStart returns -1 when there is no selection, and getLayout
                        // is null before the first layout pass; both cases skip scrolling.
                        if (selectionStart != -1 && layout != null) {
                            int line = layout.getLineForOffset(selectionStart);
                            int lineHeight = ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).getLineHeight();
                            int y = line * lineHeight;
                            int scrollY = ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).getScrollY();
                            final int maxScroll = ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).getHeight() - lineHeight;
                            if (y < scrollY || y > scrollY + maxScroll) {
                                ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote)
                                  .scrollTo(0, y - (y <= scrollY ? 0 : maxScroll));
                            }
                        }
                    }
                }
            }
          );

        ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote)
          .addTextChangedListener(textWatcher);

        // A review text already held by the view model is put back into the field. The watcher is
        // attached at this point, so setText goes through it; the watcher is detached only for
        // applyStyles.
        String review = reviewViewModel.reviewText.getValue();
        if (!TextUtils.isEmpty(review)) {
            ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote)
              .setText(review);
            setTextWatcherEnabled(false);
            TextLinkifier.getInstance()
              .applyStyles((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote);
            setTextWatcherEnabled(true);
        }
        // Runs even when nothing was restored; an empty field shows 512.
        updateRemainingCharacters();

        ((ChipGroup) ((DecimalReviewButtonsBinding) binding.stickyDecimalReviewButtons).chipGroup)
          .setOnCheckedChangeListener(new StickyChipGroupListener(this, 7));

        ((ChipGroup) ((DecimalReviewButtonsBinding) ((ReviewActionsBinding) binding.reviewActions).decimalReviewButtons).chipGroup)
          .setOnCheckedChangeListener(new ReviewActionsChipGroupListener(this, 14));

        ((Chip) binding.rating)
          .setOnClickListener(new com.stripe.android.stripe3ds2.views.ReviewClickListener(this, 18));
        ((RatingBar) binding.root.findViewById(R.id.review_rating_bar))
          .setOnRatingBarChangeListener((bar, value, fromUser) -> reviewViewModel.rating.setValue(value));

        ((CoordinatorLayout) binding.root)
          .getViewTreeObserver()
          .addOnGlobalLayoutListener(
            new DecimalReviewLayoutListener(this)
          );

        // Created only while the fragment has an activity, since PopupHolder takes it as its first
        // argument.
        if (getActivity() != null) {
            new PopupHolder(
              getActivity(),
              new com.stripe.android.payments.HelpAndPrivacyHandler(this, 8));
        }

        ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote)
          .setOnTouchListener(ScrollTouchListener.INSTANCE);

        // One listener instance is shared by the six sticky views below.
        ChipTouchListener touchListener = new ChipTouchListener(this, 1);

        ((Chip) ((DecimalReviewButtonsBinding) binding.stickyDecimalReviewButtons).flavoursChip)
          .setOnTouchListener(touchListener);
        ((Chip) ((DecimalReviewButtonsBinding) binding.stickyDecimalReviewButtons).mentionsChip)
          .setOnTouchListener(touchListener);
        ((ConstraintLayout) ((DecimalReviewButtonsBinding) binding.stickyDecimalReviewButtons).root)
          .setOnTouchListener(touchListener);
        ((ChipGroup) ((DecimalReviewButtonsBinding) binding.stickyDecimalReviewButtons).chipGroup)
          .setOnTouchListener(touchListener);
        ((HorizontalScrollView) ((DecimalReviewButtonsBinding) binding.stickyDecimalReviewButtons).scrollView)
          .setOnTouchListener(touchListener);
        ((View) binding.stickyButtonsBackground)
          .setOnTouchListener(touchListener);

        final MotionLayout motionLayout = (MotionLayout) binding.motionLayout;
        final MotionLayout.TransitionListener listener = new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionChange(
              final MotionLayout motionLayout,
              final int startId,
              final int endId,
              final float progress
            ) {

            }

            @Override
            public void onTransitionStarted(
              final MotionLayout motionLayout,
              final int startId,
              final int endId
            ) {

            }

            @Override
            public void onTransitionTrigger(
              final MotionLayout motionLayout,
              final int triggerId,
              final boolean positive,
              final float progress
            ) {

            }

            @Override
            public void onTransitionCompleted(
              final MotionLayout motionLayout,
              final int stateId
            ) {
                // Only the collapsed and expanded end states change isExpanded; completing at any
                // other state leaves it unchanged.
                if (R.id.state_collapsed == stateId) {
                    isExpanded = false;
                } else if (R.id.state_expanded == stateId) {
                    isExpanded = true;
                }
            }
        };
        motionLayout.addTransitionListener(listener);

        // Boolean.TRUE.equals treats a null LiveData value as false.
        if (Boolean.TRUE.equals(reviewViewModel.openKeyboard.getValue())) {
            ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote)
              .requestFocus();
            showKeyboard();
        }
    }

  @Override
  public void onDiscardReview() {
    Analytics
        .getInstance()
        .trackEvent(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Discard review activity");
  }

  @Override
    public void onSubmitReview() {
        final Vintage vintage = reviewViewModel.vintage.getValue();

        // These defaults are reported when the vintage, its style id, the style row or the
        // signed-in user's style row is missing.
        String winestyleName = "";
        int winestyleRatingsCount = 0;

        if (vintage != null) {
            final Long winestyleId = reviewViewModel.vintage
              .getValue()
              .getLocal_wine()
              .getStyle_id();
            if (winestyleId != null) {
                WineStyle winestyle = DatabaseManager
                  .getWineStyleDao()
                  .load(winestyleId);
                if (winestyle != null) {
                    if (!TextUtils.isEmpty(winestyle.getName())) {
                        winestyleName = winestyle.getName();
                    }

                    // Finds the signed-in user's row for this style, matching the style id plus
                    // the user condition from UserQueries; limit(1) then unique() yields that row
                    // or null.
                    QueryBuilder queryBuilder = DatabaseManager
                      .getUserWineStyleDao()
                      .queryBuilder();
                    WhereCondition styleCondition = UserWineStyleDao.Properties.Style_id.eq(winestyleId);
                    WhereCondition[] userConditions = {UserQueries.ofSignedInUser(UserWineStyleDao.Properties.User_id)};
                    queryBuilder.where(styleCondition, userConditions);
                    queryBuilder.limit(1);
                    UserWineStyle userWineStyle = (UserWineStyle) queryBuilder.unique();
                    if (userWineStyle != null) {
                        winestyleRatingsCount = userWineStyle.getRatings_count();
                    }
                }
            }
        }

        Analytics
          .getInstance()
          .trackEvent(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Submit review activity");
        // The share flags, tasting_note (non-empty review text) and the place and price flags are
        // reported as booleans; rating and rating_string are the raw view-model values, which can
        // be null.
        Analytics
          .getInstance()
          .trackEvent(
            Analytics.AnalyticsEvent.WINE_SWITCH_RATE,
            "rating",
            reviewViewModel.rating
              .getValue(),
            "rating_string",
            reviewViewModel.reviewText
              .getValue(),
            "share_fb",
            reviewViewModel.isShareEnabled(ShareOptionsAdapter.ShareTarget.FACEBOOK),
            "share_tw",
            reviewViewModel.isShareEnabled(ShareOptionsAdapter.ShareTarget.TWITTER),
            "share_instagram",
            reviewViewModel.isShareEnabled(ShareOptionsAdapter.ShareTarget.INSTAGRAM),
            "tasting_note",
            !TextUtils.isEmpty(
              reviewViewModel.reviewText
                .getValue()
            ),
            "winestyle",
            winestyleName,
            "winestyle_ratings",
            winestyleRatingsCount,
            "place_selected",
            reviewViewModel.place
              .getValue() != null,
            "price_selected",
            reviewViewModel.price
              .getValue() != null
          );
    }

    @Override
    public void updateRemainingCharacters() {
        // Counts the plain text from getReviewText. Example: 500 plain characters show 12.
        // afterTextChanged trims longer text to 512 before calling this, so a trimmed field shows
        // 0.
        int remainingCharacters = 512 - getReviewText().length();
        ((TextView) ((AddReviewContainerBinding) binding.addReviewContainer).remainingCharacters).setText(String.valueOf(remainingCharacters));
    }

    @Override
    public void setTextWatcherEnabled(boolean enabled) {
        // Callers pair each disable with a later enable; TextView keeps a list of watchers, so
        // enabling twice without a disable in between registers the watcher twice.
        if (enabled) {
            ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).addTextChangedListener(textWatcher);
        } else {
            ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).removeTextChangedListener(textWatcher);
        }
    }

    public final void showKeyboard() {
        // Does nothing once the fragment has no activity.
        if (getActivity() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
              .showSoftInput((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote, 0);
        }
    }

    /**
     * charAmount must not exceed the plain-text length, or substring throws. The field is
     * rewritten with the plain text and restyled while the watcher is detached, so the rewrite
     * doesn't re-enter afterTextChanged; the cursor then moves to the end.
     */
    public final void truncateText(int charAmount) {
        setTextWatcherEnabled(false);
        ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).setText(getReviewText().substring(0, charAmount));
        TextLinkifier.getInstance().applyStyles((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote);
        setTextWatcherEnabled(true);
        ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote)
          .setSelection(((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).length());
    }

    /** Whether a touch on the source view lies inside the target's visible bounds. */
    public final boolean isTouchInside(View source, MotionEvent ev, View target) {
        // Event coordinates are relative to source, so they are shifted by source's on-screen
        // visible top-left before being tested against target's on-screen visible rectangle.
        // Example: source visible at left 100, top 300 and a touch at (20, 15) test the point
        // (120, 315).
        final Rect location = new Rect();
        source.getGlobalVisibleRect(location);
        final Rect chipLocation = new Rect();
        target.getGlobalVisibleRect(chipLocation);
        return chipLocation.contains((int) ev.getX() + location.left, (int) ev.getY() + location.top);
    }

    /**
     * setText(null) empties the field and, while the watcher is attached, runs it like any other
     * edit.
     */
    @Override
    public void clearReviewText() {
        ((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).setText(null);
    }

    /**
     * Every length check and the value posted to the view model use this plain form of the text
     * rather than the raw Editable.
     */
    public final String getReviewText() {
        return TextLinkifier.getInstance().getPlainText(((EditText) ((AddReviewContainerBinding) binding.addReviewContainer).reviewNote).getText().toString());
    }

    /**
     * Rewrites the guideline of the collapsed constraint set. It uses collapsedGuidePercent (0.5
     * unless changed) when no chip in the inline button bar is checked, which getCheckedChipId
     * reports as -1, and 0.3 otherwise; updateState applies the result to the collapsed state.
     */
    public final void updateGuideline() {
        final ConstraintSet constraintSet = ((MotionLayout) binding.motionLayout)
          .getConstraintSet(R.id.state_collapsed);

        if (
          -1 == ((ChipGroup) ((DecimalReviewButtonsBinding) ((ReviewActionsBinding) binding.reviewActions).decimalReviewButtons).chipGroup).getCheckedChipId()
        ) {
            constraintSet.setGuidelinePercent(((Guideline) binding.horizontalGuideline).getId(), collapsedGuidePercent);
        } else {
            constraintSet.setGuidelinePercent(((Guideline) binding.horizontalGuideline).getId(), 0.3f);
        }

        ((MotionLayout) binding.motionLayout)
          .updateState(R.id.state_collapsed, constraintSet);
    }

    /**
     * Builds the ordered map that FlavourFragment receives. When the wine has keywords, a null key
     * comes first, holding them in their incoming order. Then follows every group from the
     * matcher's flavorGroups with all of its keywords. Each group's list is sorted descending by
     * KeywordCountFunction, and the groups are sorted descending by ValueExtractor.SUM_COUNTS.
     */
    private LinkedHashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> organizeFlavorsWithStyles(final ArrayList<FlavorKeywordAndGroup> flavourKeywords) {
        final LinkedHashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> listLinkedHashMap = new LinkedHashMap<>();
        if (!flavourKeywords.isEmpty()) {
            listLinkedHashMap.put(null, flavourKeywords);
        }
        // Name-to-count lookup for the wine's keywords; a repeated name keeps the count of its
        // last occurrence.
        final Map<String, Integer> wineCountMap = new HashMap<>(flavourKeywords.size());
        for (FlavorKeywordAndGroup flavorKeywords : flavourKeywords) {
            wineCountMap.put(flavorKeywords.flavorKeyword.name, flavorKeywords.flavorKeyword.count);
        }
        FlavorGroupMap styleFlavours = FlavorKeywordMatcher.getInstance().flavorGroups;
        Map<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> flavorMap = new HashMap<>();
        for (Map.Entry flavorGroupListEntry : (Set<Map.Entry>) styleFlavours.entrySet()) {
            FlavorGroup group = (FlavorGroup) flavorGroupListEntry.getKey();
            ArrayList<FlavorKeywordAndGroup> flavorKeywords = new ArrayList<>();
            for (FlavorKeyword flavor : (List<FlavorKeyword>) flavorGroupListEntry.getValue()) {
                if (wineCountMap.containsKey(flavor.name)) {
                    // This changes the FlavorKeyword objects held by the matcher singleton, so
                    // counts persist after this call. Names the wine lacks are set to 0.
                    flavor.count = wineCountMap.get(flavor.name);
                } else {
                    flavor.count = 0;
                }
                // Example: wine counts {cherry=12, oak=5} and a group [cherry, plum] give cherry a
                // count of 12 and plum a count of 0.
                flavorKeywords.add(new FlavorKeywordAndGroup(flavor, group));
            }
            flavorKeywords.sort(Comparator.comparing(KeywordCountFunction.INSTANCE).reversed());
            flavorMap.put(group, flavorKeywords);
        }
        // The LinkedHashMap keeps insertion order, so the null wine entry stays first and the
        // groups follow in the sorted order in which they reach FlavorGroupMapCollector, which is
        // given the result map.
        flavorMap
          .entrySet()
          .stream()
          .sorted(Comparator.comparing(ValueExtractor.SUM_COUNTS).reversed())
          .forEachOrdered(new FlavorGroupMapCollector(listLinkedHashMap));
        wineCountMap.clear();
        return listLinkedHashMap;
    }

    private void showFlavorFragment(final LinkedHashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> flavorLists) {
        // Checked again because this is reached from the network callback, which can return after
        // the fragment has been removed.
        if (isAdded()) {
            Bundle bundle = new Bundle();
            // The ordered map is passed to FlavourFragment as its arguments under FLAVOUR_GROUPS.
            bundle.putSerializable("FLAVOUR_GROUPS", flavorLists);

            FlavourFragment fragment = new FlavourFragment();
            fragment.setArguments(bundle);
            flavourFragment = fragment;
            fragment.flavourSelectionListener = new FlavourSelectionHandler(this, 10);

            // Added hidden to the same container as the other child fragments; only the two
            // flavours chips are revealed here.
            getChildFragmentManager()
              .beginTransaction()
              .setReorderingAllowed(true)
              .add(R.id.fragment_container_view, flavourFragment, null)
              .hide(flavourFragment)
              .commit();
            AnimationUtils.showView(new View[] {
              (Chip) ((DecimalReviewButtonsBinding) ((ReviewActionsBinding) binding.reviewActions).decimalReviewButtons).flavoursChip,
              (Chip) ((DecimalReviewButtonsBinding) binding.stickyDecimalReviewButtons).flavoursChip
            });
        }
    }
}
