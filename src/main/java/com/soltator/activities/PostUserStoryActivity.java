/*
 * Lets the user write or edit a short caption for a story image and publish it. onCreate reads the
 * image URI from the launching intent, and for edits it also reads a story id and text. It then
 * wires a bottom sheet whose state drives the toolbar fade and whether the image preview is
 * visible. Typing goes through a length-capping text watcher that updates the counter, expands the
 * sheet and refreshes mention highlighting. Publishing either inserts a provisional local feed
 * item and queues an add worker, or updates the stored story and queues an edit worker, then
 * finishes with RESULT_OK; the other exits finish with DEFAULT_RESULT.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.work.Data;

import images.ImageRequest;
import imageloader.ImageRequestUtils;

import events.ActivityItemEvent;
import events.StoriesEvent;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import soltator.web.app.R;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.workers.AddUserStoryWorker;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.EditUserStoryWorker;

import helpers.ActivityRepository;
import app.content.ImageCompressor;
import app.content.TextLinkifier;
import helpers.UserMentionHelper;
import images.ImageLoader;

import androidx.work.ExistingWorkPolicy;
import app.database.DaoSession;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is passed to UserMentionHelper both as the context and as the listener argument, so
 * mention callbacks come back here.
 */
public class PostUserStoryActivity extends BaseActivity implements TextLinkifier.MentionListener {

    /**
     * Result used for the cancelling exits: a missing image URI, a hidden sheet and the home
     * button.
     */
    public static final int DEFAULT_RESULT = RESULT_CANCELED;

    public ActionBar actionBar;
    public ViewGroup rootView;
    public View storyImageContainer;
    public Uri sourceUri;
    public Toolbar toolbar;
    /**
     * When true, onSlide leaves the toolbar background alpha as it is.
     */
    public boolean backgroundAlphaLocked;
    public View toolbarBackground;
    public TextView charactersLeft;
    public EditText reviewNote;
    public TextWatcher textWatcher;
    /**
     * Last bottom sheet state seen by the callback; it starts at 0, which matches neither the
     * collapsed nor the expanded constant, so the first such event runs its animation.
     */
    public int lastSheetState;
    public UserMentionHelper userMentionHelper;
    /**
     * Holds Long.MIN_VALUE when the intent has no story_id, which marks a new story; any other
     * value is the id of the story being edited.
     */
    public Long storyId;
    /**
     * Read from the intent only in edit mode.
     */
    public String storyText;

    @Override
    public void updateCharactersLeft() {
        // The counter shows 512 minus the current length; for example, 500 characters display 12.
        if (reviewNote != null) {
            charactersLeft.setText(String.valueOf(512 - reviewNote.getText().length()));
        }
    }

    @Override
    public void setTextWatchersActive(boolean active) {
        // Adds or removes the one shared textWatcher; adding it twice registers it twice, so calls
        // should alternate.
        if (active) {
            reviewNote.addTextChangedListener(textWatcher);
        } else {
            reviewNote.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the action bar after the default back handling.
        super.onBackPressed();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_post_user_story);
        // Retrieve our data.
        sourceUri = null;
        if (getIntent() != null) {
            // A story_id extra signals edit mode; without it the default Long.MIN_VALUE is stored
            // as the new-story marker.
            sourceUri = getIntent().getData();
            storyId = getIntent().getLongExtra("story_id", Long.MIN_VALUE);
            if (storyId != Long.MIN_VALUE) {
                storyText = getIntent().getStringExtra("story_text");
            }
        }

        // With no image to show or publish, the screen closes as cancelled before any view is set
        // up.
        if (sourceUri == null) {
            setResult(DEFAULT_RESULT);
            supportFinishAfterTransition();
            return;
        }


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarBackground = findViewById(R.id.toolbar_background);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // The white back arrow and home-as-up are configured only when a support action bar
        // exists.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_white_android_24pt);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        ViewUtils.setActionBarTypeface(this, toolbar);

        storyImageContainer = findViewById(R.id.story_image_container);
        storyImageContainer.setOnClickListener(this::showStoryImage);
        ImageView storyImageView = (ImageView) findViewById(R.id.story_image);
        // skipCache is set on the preview request, so the image at this URI is loaded fresh.
        ImageRequest imageRequest = ImageLoader.getInstance().load(sourceUri);
        imageRequest.skipCache = true;
        imageRequest.prepare();

        // Only a new story gets the resize call; an edited story's image loads without it.
        if (storyId.longValue() == Long.MIN_VALUE) {
            // new story
            imageRequest.resize(1, 2);
        }
        imageRequest.into(storyImageView, null);

        charactersLeft = (TextView) findViewById(R.id.characters_left);
        reviewNote = (EditText) findViewById(R.id.review_note);

        // In edit mode the note is prefilled, the cursor moves to its end, and TextLinkifier marks
        // mentions already in the text.
        if (storyText != null && !TextUtils.isEmpty(storyText)) {
            reviewNote.setText(storyText);
            try {
                reviewNote.setSelection(reviewNote.getText().length());
            } catch (Exception ignored) {
            }
            // highlight mentions
            TextLinkifier.getInstance().attach(reviewNote);
        }
        // The filter caps input at 512 characters, and the watcher below also truncates anything
        // longer.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(512);
        reviewNote.setFilters(filters);
        View userMention = findViewById(R.id.user_mention);

        // start a mention at the cursor
        userMention.setOnClickListener(v -> reviewNote.getText().insert(Math.max(reviewNote.getSelectionStart(), 0), "@"));
        // The sheet state drives the rest of the screen: hidden cancels, collapsed shows the
        // preview, and expanded shows an opaque toolbar with its title.
        final BottomSheetBehavior behavior = BottomSheetBehavior.from((NestedScrollView) findViewById(R.id.bottom_sheet));
        reviewNote.addTextChangedListener(new LineCountWatcher(behavior));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    setResult(DEFAULT_RESULT);
                    supportFinishAfterTransition();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // lastSheetState stops the animations from replaying when the same state is
                    // reported again.
                    if (lastSheetState != newState) {
                        showStoryImageContainer();
                    }
                    lastSheetState = newState;
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (lastSheetState != newState) {
                        toolbarBackground.animate().alpha(1f).start();
                        // The title change is posted, so it runs on a later pass of the main
                        // thread queue.
                        toolbar.post(() -> {
                            if (actionBar != null) {
                                actionBar.setDisplayShowTitleEnabled(true);
                            }
                        });
                        AnimationUtils.hideView(storyImageContainer);
                    }
                    lastSheetState = newState;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (!backgroundAlphaLocked) {
                    // fade the toolbar background in as the sheet slides up
                    int alpha = (int) (Math.log(Math.round((slideOffset * 255)) / 50f) * 255);

                    // Worked values: slideOffset 0 gives log(0), negative infinity, which casts to
                    // Integer.MIN_VALUE and clamps to 0. An offset of 0.2 gives round(51)/50 =
                    // 1.02, ln about 0.0198, alpha 5. An offset of 1.0 gives 255/50 = 5.1, ln
                    // about 1.63, alpha 415, so setAlpha receives about 1.63. Any offset whose
                    // rounded value is below 50 clamps to 0.
                    if (alpha <= 0) {
                        alpha = 0;
                    }
                    toolbarBackground.setAlpha(alpha / 255f);
                }
            }
        });
        ImageView profileImageView = (ImageView) findViewById(R.id.profile_image);
        // Mention suggestions use the note field and the profile image view.
        userMentionHelper = new UserMentionHelper(this, profileImageView, reviewNote, this, null, null);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // remaining holds the note's current length.
                int remaining = reviewNote.length();
                if (remaining > 512) {
                    // Removing the watcher around setText keeps the replacement text from
                    // re-entering this method.
                    reviewNote.removeTextChangedListener(textWatcher);
                    reviewNote.setText(reviewNote.getText().toString().substring(0, 512));
                    reviewNote.addTextChangedListener(textWatcher);
                }
                updateCharactersLeft();
                // open the sheet fully while typing
                reviewNote.post(() -> {
                    if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
                // Mentions are refreshed, highlighted and linkified on each edit of the editable
                // passed in.
                userMentionHelper.refresh(PostUserStoryActivity.this);
                TextLinkifier.getInstance().highlightMentions(s);
                TextLinkifier.getInstance().linkify(getBaseContext(), s);
            }
        };
        reviewNote.addTextChangedListener(textWatcher);

        // The profile image URL comes from the pref_key_logo preference and is null when that key
        // is unset.
        String profileImageUrl = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
        ImageRequest imageRequestProfileImage = ImageLoader.getInstance().load(profileImageUrl);
        imageRequestProfileImage.skipCache = true;
        ImageRequestUtils.applyDefaults(imageRequestProfileImage);
        imageRequestProfileImage.builder.addTransformation(PicassoHelper.profileImageTransformation);
        imageRequestProfileImage.into(profileImageView, null);

        // The screen starts in the collapsed look: clear toolbar background, no title and a
        // visible preview.
        showStoryImageContainer();

        NestedScrollView parent = (NestedScrollView) findViewById(R.id.bottom_sheet);
        // Forces one more layout of the sheet a second after creation.
        parent.postDelayed(() -> parent.requestLayout(), 1000);
        // Sets the initial counter: 512 for an empty note, or 512 minus the length of the
        // prefilled text.
        updateCharactersLeft();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.post_user_story, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both publish paths use this policy with the same queue name, "queue_user_story".
        ExistingWorkPolicy workPolicy = ExistingWorkPolicy.APPEND;
        if (item.getItemId() == android.R.id.home) {
            setResult(DEFAULT_RESULT);
            supportFinishAfterTransition();
            return true;
        }
        // Publishing branches on the Long.MIN_VALUE marker: a new story is added, anything else is
        // edited.
        if (item.getItemId() == R.id.action_publish) {
            final Intent returnIntent = new Intent();
            if (storyId.longValue() == Long.MIN_VALUE) {
                // Without a file path, the publish tap is ignored and the screen stays open.
                if (sourceUri == null || sourceUri.getPath() == null) {
                    return true;
                }
                // The upload copy is compressed from the local path, and the provisional feed item
                // below points at this file.
                File file = ImageCompressor.compressForUpload(sourceUri.getPath());
                String text = TextLinkifier.getInstance().formatForSave(reviewNote.getText().toString());

                // added user story locally
                long tmpId = Math.abs(AddUserStoryWorker.RANDOM.nextInt()) * -1;
                ActivityItem item2 = new ActivityItem();
                item2.id = tmpId;
                item2.object_id = tmpId;
                item2.object_type = ActivityObjectType.story;
                item2.subject_id = CoreApplication.getUserId();
                item2.occurred_at = new Date();
                StoryBackend storyBackend = new StoryBackend();
                storyBackend.id = tmpId;
                storyBackend.userId = CoreApplication.getUserId();
                storyBackend.updatedAt = storyBackend.createdAt = new Date();
                storyBackend.image = new WineImageBackend();
                // Both the location and the placeholder reference the local compressed file.
                storyBackend.image.setLocation("file://" + file);
                storyBackend.image.variations = new ImageVariations();
                storyBackend.image.variations.placeholder = Uri.fromFile(file);
                storyBackend.text = text;
                item2.setObject(storyBackend);

                // The item is inserted locally into the FEED view, and after the worker is queued
                // it is announced on the EventBus.
                ActivityRepository.insert(item2, ViewToActivity.ViewType.FEED);

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("tmp_id", item2.id);
                Data workData = new Data(map);
                Data.toByteArrayInternal(workData);
                ConnectedWorker.enqueue("queue_user_story", workData, AddUserStoryWorker.class, workPolicy);
                EventBus.getDefault().post(new ActivityItemEvent(item2));
            } else {
                // The edit path queues EditUserStoryWorker with the id and the saved text, then
                // writes the same text to the local Story row.
                long id = storyId;
                String text = TextLinkifier.getInstance().formatForSave(reviewNote.getText().toString());

                Map<String, Object> map = new HashMap<String, Object>();
                map.put("story_id", id);
                map.put("text", text);
                Data data = new Data(map);
                Data.toByteArrayInternal(data);
                ConnectedWorker.enqueue("queue_user_story", data, EditUserStoryWorker.class, workPolicy);

                Story story = DaoSession.getStoryDao().load(id);
                // we need to update the local database
                story.setText(text);
                story.update();

                // Edited ids collect in the sticky StoriesEvent, which is created empty if none
                // has been posted; re-posting it as sticky keeps the list for later subscribers,
                // and an id edited twice appears twice.
                StoriesEvent storiesEvent = EventBus.getDefault().getStickyEvent(StoriesEvent.class);
                if (storiesEvent == null) {
                    storiesEvent = new StoriesEvent(new ArrayList<Long>());
                }
                storiesEvent.storyIds.add(id);
                EventBus.getDefault().postSticky(storiesEvent);
            }
            // Both branches finish with RESULT_OK and an empty intent.
            setResult(RESULT_OK, returnIntent);
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // rootView is set only by showStoryImage, so this restores the preview and the action bar
        // on return from the full image view.
        if (rootView != null) {
            ImageLoader.refresh(rootView);
            storyImageContainer.setVisibility(View.VISIBLE);
            if (actionBar != null) {
                actionBar.show();
            }
        }
    }

    /**
     * Click handler for the preview: it hides the action bar and the preview, then opens the image
     * at sourceUri in the full image view, with the tapped view as root.
     */
    public void showStoryImage(final View root) {
        if (actionBar != null) {
            actionBar.hide();
        }
        storyImageContainer.setVisibility(View.GONE);
        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();

        // The keyboard is hidden 250 ms later through the note's window token.
        rootView.postDelayed(() -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(reviewNote.getWindowToken(), 0);
            }
        }, 250);
        ViewUtils.startShowImageActivity(this, sourceUri.toString(), root, null, true, false);
    }

    /**
     * Undoes the expanded look by fading the toolbar background out, hiding the title and showing
     * the preview; it runs at startup and whenever the sheet collapses.
     */
    public final void showStoryImageContainer() {
        toolbarBackground.animate().alpha(0f).start();
        toolbar.post(() -> {
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        });

        AnimationUtils.showView(storyImageContainer);
    }

    // A note longer than two lines expands the sheet.
    public class LineCountWatcher implements TextWatcher {
        /**
         * Holds the outer activity explicitly.
         */
        public final PostUserStoryActivity activity = PostUserStoryActivity.this;
        public final BottomSheetBehavior behavior;

        public LineCountWatcher(BottomSheetBehavior behavior) {
            this.behavior = behavior;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit posts a DispatchRunnable to the note's queue, with this watcher, the sheet
            // behavior and 5.
            reviewNote.post(new app.dispatch.DispatchRunnable(this, behavior, 5));
        }
    }
}
