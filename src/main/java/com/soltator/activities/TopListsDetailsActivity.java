/*
 * Opens the detail screen for one top list, either from a deep link whose path names the list by
 * numeric id or by SEO name, or from intent extras that carry the id. onCreate builds the view
 * bindings by hand, sets up a postponed slide enter transition, resolves the list from the local
 * DAO and adds a TopListsDetailsFragment into the parent layout. A list that is found locally goes
 * to bindTopList, which fills the header (banner, title, description, author) and runs only once
 * per activity after a non-null list. On the deep-link path a list that is missing locally is
 * requested from the server through the view model and its LiveData is observed. The postponed
 * transition is resumed here directly only when there is no list to show; otherwise it is left to
 * the banner and timer callbacks.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji2.text.UiFollowUpStep;
import androidx.lifecycle.ViewModelProvider;

import images.ImageLoader;
import images.ImageRequest;
import images.ImageRequestStyles;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.viewModels.TopListDetailsViewModel;
import com.soltator.views.AspectRatioImageView;
import com.soltator.views.FloatingActionButton;
import com.soltator.views.FloatingActionMenu;
import com.soltator.views.ViewUtils;

import ui.AppBarOffsetListener;
import ui.BannerImageCallback;
import ui.DrawerActivity;
import ui.EnterTransitionListener;
import app.listeners.RunOnUiThreadTimerTask;
import app.navigation.LayoutConstants;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import layouts.ActivityTopListsDetailsBinding;
import layouts.TopListHeaderBinding;

import org.json.JSONObject;

import compat.ViewHelper;

import callbacks.TopListCallback;

import soltator.web.app.R;

import app.content.ImageUtils;
import app.content.ShareHelper;
import helpers.UrlUtils;

import bindings.FabLayoutBinding;
import lookup.ViewLookup;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.database.DaoSession;

public class TopListsDetailsActivity extends DrawerActivity {

    public ActivityTopListsDetailsBinding binding;

    /**
     * Set from the "from" extra on the extras path only; when it equals "RedirectActivity", no
     * enter-transition listener is added.
     */
    public String source;

    public TopListDetailsViewModel viewModel;
    /**
     * Filled only by bindTopList; the local variable of the same name in the deep-link branch of
     * onCreate shadows it and does not set it.
     */
    public TopList topList;
    public TopListsDetailsFragment fragment;
    /**
     * Becomes true once bindTopList has bound a non-null list, after which any further bindTopList
     * call returns at once.
     */
    public boolean populated;
    /**
     * Set to true on each path where this class resumes the postponed enter transition itself
     * because no list is bound.
     */
    public final AtomicBoolean enterTransitionReady = new AtomicBoolean(false);

    @Override
    public int getDrawerItemId() {
        return 7;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        View rootView = layoutInflater.inflate(R.layout.activity_top_lists_details, null, false);

        // Every view goes through requireView, so a layout missing any of these ids fails right
        // here with an exception naming the id, not with a later null dereference.
        AppBarLayout appBar = requireView(rootView, R.id.app_bar);
        View fabLayoutView = requireView(rootView, R.id.fab_layout);
        FloatingActionMenu fabMenu = (FloatingActionMenu) fabLayoutView;
        FloatingActionButton fabLabel = requireView(fabLayoutView, R.id.fab_label);
        FloatingActionButton fabWinelist = requireView(fabLayoutView, R.id.fab_winelist);
        FabLayoutBinding fabLayout = new FabLayoutBinding(fabMenu, fabMenu, fabLabel, fabWinelist, 3);
        LinearLayout llForParantLayout = requireView(rootView, R.id.llForParantLayout);
        Toolbar toolbar = requireView(rootView, R.id.toolbar);
        View headerView = requireView(rootView, R.id.winetipslist_header);

        View divider1 = requireView(headerView, R.id.divider1);
        ImageView imgAuthor = requireView(headerView, R.id.imgAuthor);
        AspectRatioImageView imgBanner = requireView(headerView, R.id.imgBanner);
        ImageView imgFeatured = requireView(headerView, R.id.imgFeatured);
        ImageView imgFeaturedAuthor = requireView(headerView, R.id.imgFeaturedAuthor);
        ImageView imgUserImage = requireView(headerView, R.id.imgUserImage);
        LinearLayout llForHeaderContent = requireView(headerView, R.id.llForHeaderContent);
        LinearLayout llForRateMoreWines = requireView(headerView, R.id.llForRateMoreWines);
        RelativeLayout rlForAuthor = requireView(headerView, R.id.rlForAuthor);
        TextView stillGettingYourTest = requireView(headerView, R.id.still_getting_your_test);
        TextView txtAuthorName = requireView(headerView, R.id.txtAuthorName);
        TextView txtByUserForAuthor = requireView(headerView, R.id.txtByUserForAuthor);
        TextView txtDescription = requireView(headerView, R.id.txtDescription);
        TextView txtHeader = requireView(headerView, R.id.txtHeader);
        TextView txtLetsDoIt = requireView(headerView, R.id.txt_letsDoIt);
        TextView txtRateMoreWines = requireView(headerView, R.id.txt_rate_more_wines_for_recomendations);
        TopListHeaderBinding header = new TopListHeaderBinding((LinearLayout) headerView, divider1, imgAuthor, imgBanner,
                imgFeatured, imgFeaturedAuthor, imgUserImage, llForHeaderContent, llForRateMoreWines,
                rlForAuthor, stillGettingYourTest, txtAuthorName, txtByUserForAuthor, txtDescription,
                txtHeader, txtLetsDoIt, txtRateMoreWines);

        CoordinatorLayout root = (CoordinatorLayout) rootView;
        binding = new ActivityTopListsDetailsBinding(root, appBar, fabLayout, llForParantLayout, toolbar, header);
        setContentView(root);

        // The slide excludes the status bar, the action bar container and the navigation bar, so
        // these stay fixed while the content slides in and out.
        Slide slide = new Slide();
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(getWindow().getDecorView().findViewById(soltator.web.app.R.id.action_bar_container), true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(slide);
        getWindow().setReturnTransition(slide);
        // The enter transition stays held until something calls
        // supportStartPostponedEnterTransition; below that is done directly only when the list is
        // null.
        supportPostponeEnterTransition();
        // Shared-element transitions pair views by transition name, so the FAB menu is tagged
        // "EXTRA_FAB" and the banner later gets "EXTRA_IMAGE".
        ViewHelper.Impl.setTransitionName((FloatingActionMenu) binding.fabLayout.fabMenu, "EXTRA_FAB");
        MainActivity.bindScanMenu(this, binding.fabLayout.fabMenu);

        ShareHelper.getInstance();
        viewModel = new ViewModelProvider(this).get(TopListDetailsViewModel.class);
        Uri intentData = getIntent().getData();
        String topListPath = null;
        if (intentData != null) {
            // Deep link: /toplists/{id or seo name}
            Pattern p = Pattern.compile("\\/toplists\\/(.*)");
            Matcher m = p.matcher(intentData.getPath());
            if (m.matches()) {
                topListPath = m.group(1);
            }

            if (TextUtils.isEmpty(topListPath)) {
                // finish() does not leave onCreate, so the toolbar and transition setup below
                // still run; with the field topList still null, the title becomes empty and the
                // transition is resumed.
                finish();
            } else {
                TopList topList;
                // An all-digit path is read as a primary key and loaded directly; anything else is
                // matched against the Seo_name column, and greenDAO's unique() gives null when no
                // row matches.
                if (TextUtils.isDigitsOnly(topListPath)) {
                    topList = DaoSession.getTopListDao().load(Long.parseLong(topListPath));
                } else {
                    QueryBuilder queryBuilder = DaoSession.getTopListDao().queryBuilder();
                    WhereCondition condition = TopListDao.Properties.Seo_name.eq(topListPath);
                    queryBuilder.where(condition, new WhereCondition[0]);
                    topList = (TopList) queryBuilder.unique();
                }

                // Not found locally, so the raw path (id or SEO name) goes to the server and the
                // result arrives through topListData; on this path neither the fragment nor the
                // header is bound here.
                if (topList == null && topListPath != null) {
                    viewModel.restInterface.getTopList(topListPath).enqueue(new TopListCallback(viewModel));
                    viewModel.topListData.observe(this, new com.stripe.android.TopListAndRatingObserver(this, 9));
                } else {
                    // A local hit always reaches this branch with a non-null list, because
                    // topListPath is known to be non-empty; the fragment gets "RedirectActivity"
                    // as its source, but the source field stays null.
                    fragment = TopListsDetailsFragment.newInstance(topList.getId(), "RedirectActivity", 1);
                    androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(binding.llForParantLayout.getId(), fragment);
                    transaction.commit();
                    setTitle(topList.getName());
                    bindTopList(topList);
                }
            }
        } else {
            Bundle b = getIntent().getExtras();
            if (b != null) {
                if (b.containsKey("from")) {
                    source = b.getString("from");
                }

                // "TopListId" wins over "TopListIdWineStyle" when both are present, and the two
                // keys pass 1 and 2 as the last fragment argument; a present key with a non-long
                // value loads id 0.
                if (b.containsKey("TopListId")) {
                    topList = DaoSession.getTopListDao().load(b.getLong("TopListId", 0));
                    fragment = TopListsDetailsFragment.newInstance(getIntent().getLongExtra("TopListId", 0), source, 1);
                } else if (b.containsKey("TopListIdWineStyle")) {
                    topList = DaoSession.getTopListDao().load(b.getLong("TopListIdWineStyle", 0));
                    fragment = TopListsDetailsFragment.newInstance(getIntent().getLongExtra("TopListIdWineStyle", 0), source, 2);
                }
            }

            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved; with no fragment (no known key or no extras) the activity finishes.
            if (fragment != null && !isFinishing()) {
                androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(binding.llForParantLayout.getId(), fragment);
                transaction.commitAllowingStateLoss();
            } else {
                finish();
            }
            // Called even when no list was loaded; a null list makes bindTopList resume the
            // postponed transition instead of filling the header.
            bindTopList(topList);
        }

        // On the deep-link path source is never assigned, so the listener is added there too, even
        // though the fragment was created with "RedirectActivity".
        if (!"RedirectActivity".equals(source)) {
            getWindow().getEnterTransition().addListener(new EnterTransitionListener(this));
        }

        ViewUtils.setActionBarTypeface(this, binding.toolbar);
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        // This reads the field, so it is non-null only if bindTopList ran with a list; a deep-link
        // server fetch therefore starts with an empty title and an already resumed transition.
        if (topList != null) {
            binding.toolbar.setTitle(topList.getName());
        } else {
            binding.toolbar.setTitle("");
            enterTransitionReady.set(true);
            supportStartPostponedEnterTransition();
        }

    }

    /**
     * Finds a child view the layout requires and fails with the missing view's resource name if it is absent.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T requireView(View parent, int id) {
        View child = ViewLookup.findChildViewById(parent, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) child;
    }

    public void bindTopList(final TopList topList) {
        // This one-shot guard is what keeps a later call, such as one from an observer, from
        // binding the header and scheduling the timer a second time.
        if (populated) {
            return;
        }
        // Stored before the null check, so a null argument also clears the field without setting
        // populated.
        this.topList = topList;


        binding.winetipslistHeader.txtDescription.setOnClickListener(new com.stripe.android.stripe3ds2.views.ReviewClickListener(this,12));

        binding.winetipslistHeader.llForRateMoreWines.setVisibility(View.GONE);

        if (topList != null) {
            WineImage wineImage = topList.getWineImage();
            // The URI from ImageUtils is preferred; if it is null or empty the image's raw
            // location is used, and with no image at all list_top stays null.
            String list_top = null;
            if (wineImage != null) {
                Uri wineImageUri = ImageUtils.getImageUri(wineImage);
                if (wineImageUri != null && !TextUtils.isEmpty(wineImageUri.toString())) {
                    list_top = wineImageUri.toString();
                } else if (!TextUtils.isEmpty(wineImage.getLocation())) {
                    list_top = wineImage.getLocation();
                }
            }
            String url = list_top;

            // Only non-empty URLs are normalized; a null or empty url is passed to loadUrl
            // unchanged.
            if (!TextUtils.isEmpty(url)) {
                url = UrlUtils.normalize(url);
            }
            ViewHelper.Impl.setTransitionName(binding.winetipslistHeader.imgBanner, "EXTRA_IMAGE");
            // This one runnable is given to both the banner callback and the 2000 ms timer below,
            // so either of them can invoke it.
            UiFollowUpStep runnable = new UiFollowUpStep(this, 7);
            final ImageRequest request = ImageLoader.get().loadUrl(url);
            request.noFade = true;
            request.prepare();

            request.into(binding.winetipslistHeader.imgBanner, new BannerImageCallback(this, runnable));

            // No cached image on the list, so it is fetched again from the server by its numeric
            // id and the result is observed.
            if (wineImage == null) {
                String topListId = topList.getId().toString();
                viewModel.restInterface.getTopList(topListId).enqueue(new TopListCallback(viewModel));
                viewModel.topListData.observe(this, new com.stripe.android.paymentsheet.ScreenDataObserver(this, 9));
            }

            // The timer task cancels its own timer before running the step, so the timer thread
            // does not stay alive after the single run.
            final Timer timer = new Timer();
            // One-shot task, run once after 2000 ms; the timer's thread ends with it.
            timer.schedule(new RunOnUiThreadTimerTask(this, () -> {
                timer.cancel();
                runnable.run();
            }), 2000);
            binding.winetipslistHeader.txtHeader.setText(topList.getName());

            // The header text and the subtitle both show the list name, while the toolbar title
            // shows the fixed toplist string.
            binding.toolbar.setTitle(R.string.toplist);
            binding.toolbar.setSubtitle(topList.getName());
            ViewUtils.setActionBarTypeface(this, binding.toolbar);

            // The description is set only when it is non-empty; otherwise the layout's own text is
            // kept.
            if (!TextUtils.isEmpty(topList.getDescription())) {
                binding.winetipslistHeader.txtDescription.setText(topList.getDescription());
            }

            // The author block is shown only for a local author whose id is positive; otherwise
            // rlForAuthor keeps its inflated visibility.
            if (topList.getLocalAuthor() != null && topList.getLocalAuthor().getId() > 0) {
                binding.winetipslistHeader.rlForAuthor.setVisibility(View.VISIBLE);

                // The URL stays "" unless the author image has a non-empty small-square variation,
                // and that empty string is still handed to UrlUtils.parse.
                String authorUrl = "";
                if (topList.getLocalAuthor().getWineImage() != null
                        && topList.getLocalAuthor().getWineImage().getVariation_small_square() != null
                        && !TextUtils.isEmpty(topList.getLocalAuthor().getWineImage().getVariation_small_square().toString())) {
                    authorUrl = topList.getLocalAuthor().getWineImage().getVariation_small_square().toString();
                }
                ImageRequest imageRequest = ImageLoader.get().load(UrlUtils.parse(authorUrl));
                imageRequest.noFade = true;
                ImageRequestStyles.applyDefaults(imageRequest);

                imageRequest.into(binding.winetipslistHeader.imgAuthor, null);

                // Both views are hidden first and shown again only for a featured author, so their
                // visibility always follows getIs_featured.
                binding.winetipslistHeader.imgFeaturedAuthor.setVisibility(View.GONE);
                binding.winetipslistHeader.txtByUserForAuthor.setVisibility(View.GONE);
                if (topList.getLocalAuthor().getIs_featured()) {
                    binding.winetipslistHeader.imgFeaturedAuthor.setVisibility(View.VISIBLE);
                    binding.winetipslistHeader.txtByUserForAuthor.setVisibility(View.VISIBLE);
                }

                binding.winetipslistHeader.txtAuthorName.setText(topList.getLocalAuthor().getAlias());

                View.OnClickListener listener = new com.stripe.android.stripe3ds2.views.FriendsClickListener(this, 6);
                binding.winetipslistHeader.imgAuthor.setOnClickListener(listener);
                binding.winetipslistHeader.txtAuthorName.setOnClickListener(listener);
            }

            // Reached only with a non-null list; the null branch below leaves populated false, so
            // a later call with a real list still binds.
            populated = true;
        } else {
            // With nothing to load there is no banner to wait for, so the held enter transition is
            // started here.
            enterTransitionReady.set(true);
            supportStartPostponedEnterTransition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After super has handled the result, the camera-permission outcome is passed to the
        // shared handler with the FAB menu and a callback that launches the camera.
        BaseFragmentActivity.onCameraPermission(this, binding.fabLayout.fabMenu, requestCode, grantResults,
                () -> LayoutConstants.launchCamera(this));
    }

    /**
     * JSON responses delivered to this activity are ignored.
     */
    @Override
    public void onJsonResponse(JSONObject original, boolean isCache) {
    }
}
