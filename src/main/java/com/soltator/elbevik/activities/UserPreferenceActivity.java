/*
 * Taste profile screen with three tabs, for styles, grapes and regions, held in a chip group. A
 * bar slides under the checked chip. Each tab puts its own section adapter into one ViewPager2. A
 * collapsing app bar reports its offsets to UserPreferenceOffsetListener, and the add button and
 * browse chip go to listener objects that call back into this activity's public members. onCreate
 * must run setContentView before the Binding, and must set chipGroup before the first selectTab,
 * because both look views up by id.
 */
package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;

import actions.ActionRunnable;
import app.elbevik.GrapeTasteSection;
import app.elbevik.ObjectTypeAdapter;
import app.elbevik.RegionTasteSection;
import app.elbevik.StyleTasteSection;
import app.listeners.AppBaseActivity;
import app.ui.actions2.ActionClickListener2;
import app.ui.actions2.ClickActionDispatcher;
import app.ui.actions2.UserPreferenceClickListener;
import app.ui.actions2.UserPreferenceOffsetListener;

import soltator.web.app.R;

public class UserPreferenceActivity extends AppBaseActivity {
    public static boolean isEditing;
    /**
     * The Binding also aliases views: viewPager and pager are one pager, and addButton, addTitle
     * and addLabel are one TextView.
     */
    public Binding binding;
    /**
     * chipGroup and optionsLayout refer to the same ChipGroup.
     */
    public ChipGroup chipGroup, optionsLayout;
    /**
     * grapeOptions and grapePreferences hold the same GrapeTasteSection instance, so a change made
     * through one is seen through the other.
     */
    public ObjectTypeAdapter stylesSection, grapeOptions, grapePreferences, regionsSection;

    /**
     * Looks up the screen's views once, after the layout is set, so the other members can reach
     * them by field.
     */
    public static class Binding {
        public final Toolbar toolbar;
        public final ViewPager2 viewPager, pager;
        public final TextView headerTitle, headerSubtitle, addButton, addTitle, addLabel;
        public final ImageView headerImage, headerIcon;
        public final View headerOverlay, headerShadow;
        public final Indicator indicator;

        Binding(UserPreferenceActivity a) {
            toolbar = a.findViewById(R.id.toolbar);
            viewPager = pager = a.findViewById(R.id.view_pager);
            headerTitle = a.findViewById(R.id.header_title);
            headerSubtitle = a.findViewById(R.id.header_subtitle);
            addButton = addTitle = addLabel = a.findViewById(R.id.add_button);
            headerImage = a.findViewById(R.id.header_image);
            headerIcon = a.findViewById(R.id.header_icon);
            headerOverlay = a.findViewById(R.id.header_overlay);
            headerShadow = a.findViewById(R.id.header_shadow);
            indicator = new Indicator(a.findViewById(R.id.indicator));
        }
    }

    // The bar under the checked tab.
    public static class Indicator {
        public final View view;

        Indicator(View view) {
            this.view = view;
        }

        /**
         * Places the bar at the target's left edge and gives it the target's width. A null target,
         * such as an id that is not inside the chip group, leaves the bar where it is.
         */
        public void moveTo(View target) {
            if (target == null) return;
            view.setTranslationX(target.getLeft());
            view.getLayoutParams().width = target.getWidth();
            // Changing the width in the layout params has no effect until a new layout pass, which
            // this call requests.
            view.requestLayout();
        }
    }

    /**
     * Passed to the browse listener so it can reach this activity through the activity field.
     */
    public class BrowserTabCallback {
        public final UserPreferenceActivity activity = UserPreferenceActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_preference);
        binding = new Binding(this);
        chipGroup = optionsLayout = findViewById(R.id.chip_group);
        stylesSection = new StyleTasteSection(this);
        grapeOptions = grapePreferences = new GrapeTasteSection(this);
        regionsSection = new RegionTasteSection(this);
        binding.toolbar.setTitle(R.string.taste_profile);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new UserPreferenceOffsetListener(this));
        findViewById(R.id.styles).setOnClickListener(new ActionClickListener2(this, 3));
        findViewById(R.id.grapes).setOnClickListener(new ClickActionDispatcher(this, 5));
        // Regions is the one tab handled inline: it checks the chip, shows the regions adapter and
        // relabels the add button.
        findViewById(R.id.regions).setOnClickListener(v -> {
            selectTab(R.id.regions);
            showSection(regionsSection);
            binding.addButton.setText(R.string.add_a_region);
        });
        binding.addButton.setOnClickListener(new UserPreferenceClickListener(this, 0));
        findViewById(R.id.browse).setOnClickListener(new ActionClickListener2(new BrowserTabCallback(), 4));
        // The screen opens on the styles tab and section.
        selectTab(R.id.styles);
        showSection(stylesSection);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to ActionRunnable code 20 instead of finishing directly.
        new ActionRunnable(this, 20).run();
    }

    /**
     * Checks the chip first, then moves the bar under the chip's view, found by the same id.
     */
    public void selectTab(int id) {
        chipGroup.check(id);
        binding.indicator.moveTo(chipGroup.findViewById(id));
    }

    public void selectSection(int id) {
        selectTab(id);
    }

    /**
     * The section, the option list and the preference list all share one pager: each call replaces
     * its adapter.
     */
    public void showSection(ObjectTypeAdapter section) {
        binding.viewPager.setAdapter(section);
    }

    public void showOptions(ObjectTypeAdapter section) {
        showSection(section);
    }

    public void showPreferences(ObjectTypeAdapter section) {
        showSection(section);
    }

    public String getTabName(int id) {
        // Any id other than grapes or regions, including an unknown id, is named "Styles".
        return id == R.id.grapes ? "Grapes" : id == R.id.regions ? "Regions" : "Styles";
    }

    public void updateHeaderProgress(float progress) {
        // One progress value drives alpha and both scales. At 0 the icon is invisible and shrunk
        // to nothing; at 0.5 it is half faded and half size.
        binding.headerIcon.setAlpha(progress);
        binding.headerIcon.setScaleX(progress);
        binding.headerIcon.setScaleY(progress);
    }

    public void applyPreferences() {
        // Sets the result without closing; closeScreen finishes with the shared-element
        // transition.
        setResult(RESULT_OK);
    }

    public void closeScreen() {
        supportFinishAfterTransition();
    }
}
