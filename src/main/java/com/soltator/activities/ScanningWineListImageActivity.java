/*
 * Shows a just-captured wine-list photo as a shrinking header of a list, runs a scan on it and
 * lists nearby places below it. The scan runs either through a DispatchRunnable on a new thread
 * or, when the "use_mlkit" preference is set, through on-device ML Kit text recognition. EventBus
 * events set `menuScan`, and `updateScanProgress`, `hasMatchedVintages` and `fetchMenuScanMatches`
 * read it to open either WineListResultActivity or UnmatchedMenuPreviewActivity. A chain of
 * CountDownTimers steps through progress texts while `scanInProgress` holds. Events reach the
 * activity only between onStart and onStop. Sample mode, entered from
 * "AboutWineListScannerActivity", skips nearby places and keeps retake disabled.
 */
package com.soltator.activities;

import jobs.MenuScanIdEvent;
import app.jobs.ScanImageCacheJob;
import jobs.ScanImageJob;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.AppPrefs;
import androidx.appcompat.widget.PostedViewStep;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import images.ImageCallback;
import images.ImageLoader;
import images.ImageRequest;

import events.MenuScanResultEvent;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;
import com.soltator.CoreApplication;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.jsonModels.MenuScanBasic;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.views.helpers.BitmapFromFile;

import camera.CaptureSession;

import helpers.BitmapLoader;
import app.content.FileStorageUtils;
import helpers.ImagePreparer;
import app.content.ImageUtils;
import helpers.LocationCallback;
import helpers.LocationHelper;
import app.content.PlaceEventPoster;

import app.listeners.DispatchRunnable;
import listeners.ImageLoadCallback;
import app.listeners.MultiFindVintagesCallback;
import app.listeners.NearbyPlacesItemClickListener;
import app.listeners.ScanningListScrollRunnable;
import app.listeners.ScrollToThirdRunnable;

import app.network.ApiManager;

import adapters.PlacesAdapter;

import app.transport.store.MultiCallback;

import app.config.AppFlags;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import compat.ActivityTransitions;

import app.database.DaoSession;

import app.prefs.UserPrefs;

import analytics.Analytics;

import animations.AnimationFactory;

import androidx.core.util.Pair;

import scanning.ScanSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;

import soltator.web.app.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class ScanningWineListImageActivity extends BaseActivity implements View.OnClickListener, LocationCallback, View.OnTouchListener, AbsListView.OnScrollListener
{
    
    /**
     * Default for the coordinates and the zero test that updateScanProgress applies to the list
     * position and scroll offset.
     */
    public static final int ZERO                             = 0;
    public File            imageFile;
    /**
     * photoTaken is set by the first Use press, a frame tap or an early scan result, and cleared
     * by Retake. imageCaptured is set by processImage and cleared by showScanningPreview and
     * Retake. isActive is cleared in onDestroy and gates fetchMenuScanMatches.
     */
    public boolean         photoTaken                       = false, imageCaptured = false, isActive = true;
    /**
     * A latitude and longitude that are both zero count as "no location yet" in loadNearbyPlaces
     * and onLocationChanged.
     */
    public double          latitude                         = ZERO;
    public double          longitude                        = ZERO;
    public ProgressBar     uploadingProgressBar;
    public LocationHelper  locationHelper;
    public TextView        previewText;
    
    public ListView listView;
    public PlacesAdapter    placesAdapter;
    public LinearLayout     nearbyPlacesHeader;
    public View             showMoreFooter;
    public View             notListedFooter;
    public TextView         atLocationNameText;
    public TextView         chooseLocationText;
    public Animation        outAnimation                     = null;
    public Animation        inAnimation                      = null;
    public ImageView        useButton;
    public RelativeLayout   retakeButton;
    public File             cachedFile;
    /**
     * Holds the latest nearby-places response. It is cleared before each refill, and
     * refreshNearbyPlaces shows at most its first 10 entries.
     */
    public ArrayList<Place> nearbyPlaces                     = new ArrayList<>();
    public Place            currentPlace;
    public RelativeLayout   previewLayout;
    public RelativeLayout   topStatusBarLayout;
    
    public ImageView         scanningFrameImage;
    public RelativeLayout    bottomBar;
    public ViewAnimator      cameraButtonFlipper;
    public ViewAnimator      rightActionAnimator;
    public ViewFlipper       scanningViewFlipper;
    public ViewFlipper       previewTextFlipper;
    public TextView          noConnectionText;
    public TextView          noConnectionIndicatorText;
    public LayoutInflater    inflater;
    public LinearLayout      poweredByFooter;
    public String            fromExtra;
    public SpannableTextView nearbyPlacesHintText;
    public BitmapLoader      bitmapLoader;
    public TextView topStatusBarText;
    public ProvidersChangedReceiver providersReceiver;
    /**
     * 0.8. The first layout scales the preview from 1 down to this value, and startScan scales it
     * further to 0.65.
     */
    public float scaleFactor = 1F - (float) 0.2;
    /**
     * Index of the next progress step. advanceScanStep reads it and increments it, and startScan
     * resets it to 0.
     */
    public int scanStep=0;
    public ImageView retakeImage, scanStepIndicator;
    public CountDownTimer countDownTimer;
    /**
     * Set by startScan and showScanningPreview. A finished step timer only moves the flipper on
     * while this is true.
     */
    public boolean scanInProgress=false;
    /**
     * Set when a LocationHelper is created or a provider comes back. A successful nearby-places
     * response clears it after refreshing the list, so later location fixes do not fetch again.
     */
    public boolean awaitingLocation = false;
    /**
     * Set by the two event handlers. Id -1 marks an on-device scan, and only positive ids are
     * fetched from or deleted on the server.
     */
    public MenuScanFull menuScan;
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Set the content view
        setContentView(R.layout.scanning_winelist_image_activity);
        isActive = true;
        
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        final Bundle extras = getIntent()
                .getExtras();
        // The photo arrives as a Serializable File extra. Without it the activity finishes and
        // returns before any view is looked up or the receiver is registered, which is why
        // onDestroy checks providersReceiver for null.
        if (extras != null && extras.containsKey("high_res_image"))
        {
            this.imageFile = (File) extras.getSerializable("high_res_image");
        }
        
        if (imageFile == null)
        {
            supportFinishAfterTransition();
            return;
        }
        
        // The "from" extra drives isSampleMode, so it must be read before the first isSampleMode
        // call below.
        fromExtra = getIntent()
                .getStringExtra("from");
        listView = (ListView) findViewById(R.id.listView);
        listView.setOnScrollListener(this);
        rightActionAnimator = (ViewAnimator) findViewById(R.id.right_action_animator);
        // Inflated with no parent because it is added later as the list's first header view.
        previewLayout = (RelativeLayout) inflater.inflate(R.layout.scanning_activity_preview_scan_winelist, null);
        previewLayout.setOnTouchListener(null);
        // These views are inflated against listView without attaching, so they get list layout
        // params. They all start hidden until refreshNearbyPlaces shows them.
        nearbyPlacesHeader = (LinearLayout) inflater.inflate(R.layout.scanning_activity_nearbyplaces_headerview, listView, false);
        nearbyPlacesHeader.setVisibility(View.GONE);
        notListedFooter = inflater.inflate(R.layout.scanning_activity_nearby_places_not_listed_footerview, listView, false);
        showMoreFooter = inflater.inflate(R.layout.scanning_activity_nearby_places_showmore_footerview, listView, false);
        poweredByFooter = (LinearLayout) inflater.inflate(R.layout.powered_by_four_square_footer, listView, false);
        poweredByFooter.setVisibility(View.GONE);
        notListedFooter.setVisibility(View.GONE);
        // Tags this footer under its own layout id so it can be recognised later.
        notListedFooter.setTag(R.layout.scanning_activity_nearby_places_not_listed_footerview,"notListFooterView");
        showMoreFooter.setVisibility(View.GONE);
        
        scanningFrameImage = (ImageView) previewLayout.findViewById(R.id.scanningframeImage);
        scanningViewFlipper = (ViewFlipper) previewLayout.findViewById(R.id.scanningview_flipper);
        previewText = (TextView) previewLayout.findViewById(R.id.preview_txt);
        previewTextFlipper = (ViewFlipper) previewLayout.findViewById(R.id.previewtxt_viewFlipper);
        scanStepIndicator = (ImageView) previewLayout.findViewById(R.id.scanStep_img_indicator);
        uploadingProgressBar = (ProgressBar) previewLayout.findViewById(R.id.imageUploadingBar);
        
        bottomBar = (RelativeLayout) findViewById(R.id.bottom_bar);
        
        cameraButtonFlipper = (ViewAnimator) findViewById(R.id.camerabtn_view_flipper);
        retakeButton = (RelativeLayout) cameraButtonFlipper.findViewById(R.id.cameraRetakeBtn);
        retakeButton.setOnClickListener(this);
        useButton = (ImageView) findViewById(R.id.cameraUseButton);
        
        // A true "arg_use" extra starts the screen with Use disabled.
        if (getIntent().getBooleanExtra("arg_use", false)) {
            useButton.setEnabled(false);
        }
        
        ImageView cancelButton = (ImageView) findViewById(R.id.cameraCancelButton);
        cancelButton.setOnClickListener(this);
        retakeImage = (ImageView) cameraButtonFlipper.findViewById(R.id.cameraRetakeImg);
        Date date = new Date();
        long milliseconds = date.getTime();
        milliseconds = milliseconds / 1000;

        ArrayList<Place> places = new ArrayList<Place>();
        // The adapter starts empty. refreshNearbyPlaces later swaps in its places list and calls
        // notifyDataSetChanged.
        placesAdapter = new PlacesAdapter(this, places);
        topStatusBarLayout = (RelativeLayout) findViewById(R.id.topStatusBarLayout);
        topStatusBarLayout.setVisibility(View.GONE);
        topStatusBarText = (TextView) findViewById(R.id.txtTopStatusBar);
        
        listView.setOnItemClickListener(new NearbyPlacesItemClickListener(this));
        
        atLocationNameText = (TextView) previewLayout.findViewById(R.id.atTheLocationName_txt);
        atLocationNameText.setOnClickListener(this);
        atLocationNameText.setVisibility(View.INVISIBLE);
        
        noConnectionIndicatorText = (TextView) previewLayout.findViewById(R.id.noconnection_indicator_txt);
        noConnectionText = (TextView) previewLayout.findViewById(R.id.noconnection_txt);
        nearbyPlacesHintText = (SpannableTextView) nearbyPlacesHeader.findViewById(R.id.txtSelectOneOfTheNearbyPlaces);
        nearbyPlacesHintText.setOnClickListener(this);
        
        // Listens for location-provider changes so places can load once GPS or network location is
        // switched on. It is unregistered in onDestroy.
        providersReceiver = new ProvidersChangedReceiver();
        registerReceiver(providersReceiver, new IntentFilter("android.location.PROVIDERS_CHANGED"));
        
        chooseLocationText = (TextView) previewTextFlipper.findViewById(R.id.choose_a_location_txt);
        // In sample mode the choose-location text is removed from the progress flipper and a
        // sample title replaces "preview".
        if (isSampleMode())
        {
            previewText.setText(getString(R.string.sample_wine_list));
            previewTextFlipper.removeView(chooseLocationText);
        }
        else
        {
            previewText.setText(getString(R.string.preview));
        }
        
        final String cachedPath = FileStorageUtils.getCachePath();
        final File folder = new File(cachedPath);
        
        Context context = getApplicationContext();
        // The transparent drawable is passed as the loader's placeholder, and images are capped at
        // the screen width.
        bitmapLoader = new BitmapLoader(context,
                R.drawable.transparent);
        bitmapLoader.maxWidth = getResources()
                .getDisplayMetrics().widthPixels;
        
        // layoutListener needs the frame's measured size to load the photo, so it waits for the
        // first global layout.
        ViewTreeObserver vto = scanningFrameImage.getViewTreeObserver();
        
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(layoutListener);
        }

        if(isSampleMode()) {
            setRetakeEnabled(false);
        } else {
            setRetakeEnabled(true);
        }

        previewText.setVisibility(View.INVISIBLE);

        previewText.setVisibility(View.GONE);
        previewText.setTextColor(getResources().getColor(R.color.smoke_light));
        
        // Both flipper animations are built only once and shared across step changes. Each one
        // lasts 350 ms and runs linearly.
        if (inAnimation == null) {
            inAnimation = AnimationFactory.inAnimation(350, new LinearInterpolator());
            inAnimation.setFillAfter(true);
        }
        if (outAnimation == null) {
            outAnimation = AnimationFactory.outAnimation(350, new LinearInterpolator());
            outAnimation.setInterpolator(new LinearInterpolator());
            outAnimation.setDuration(350);
        }

        previewTextFlipper.setInAnimation(inAnimation);
        previewTextFlipper.setOutAnimation(outAnimation);
        
        // Without ML Kit, a DispatchRunnable runs on a new thread. With ML Kit, the handler is
        // called directly with id -1 to mark an on-device scan; photoTaken is still false here, so
        // it only sets menuScan. The image is then prepared with an ImageLoadCallback.
        if (!CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false)) {
            final DispatchRunnable runnable = new DispatchRunnable(this, 5);
            new Thread(runnable).start();
        } else {
            onEventMainThread(new MenuScanIdEvent(-1));
            ImagePreparer.prepare(getBaseContext(), Uri.fromFile(imageFile), new ImageLoadCallback(this));
        }

        final int screenWidth = getResources()
                .getDisplayMetrics().widthPixels;
        int screenHeight = getResources()
                .getDisplayMetrics().heightPixels;
        
        // The system status bar height is subtracted only when that dimen resource exists (id >
        // 0).
        final Resources mresources = getResources();
        final int id = mresources.getIdentifier("status_bar_height", "dimen", "android");
        
        if (id > 0)
        {
            screenHeight -= mresources.getDimensionPixelSize(id);
        }
        
        // The preview gets a 4:3 portrait height. For example, a width of 1080 gives 1439 after
        // truncation, and a 2277-pixel usable height leaves 838 for the bottom bar.
        final int previewHeight = (int) (screenWidth * 1.3333333);
        final int layoutHeight = (screenHeight) - previewHeight;
        final RelativeLayout.LayoutParams btmLayoutParams = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
        btmLayoutParams.height = layoutHeight;
        bottomBar.invalidate();
        // The headers and footers are added before setAdapter, which older ListView versions
        // require. The preview comes first, so the nearby-places header is position 1.
        listView.addHeaderView(previewLayout);//add preview layout
        
        if (!isSampleMode())
        {
            listView.addHeaderView(nearbyPlacesHeader);
            listView.addFooterView(notListedFooter);
            listView.addFooterView(showMoreFooter);
            listView.addFooterView(poweredByFooter);
        }
        
        final int topbarHeight = (int) ViewUtils.dipToPixelNew(this, 25.0F);
        // screenHeight minus layoutHeight equals previewHeight, so the header is the 4:3 height
        // minus a 25 dp top bar.
        final AbsListView.LayoutParams previewLP = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                screenHeight - layoutHeight - topbarHeight);
        previewLayout.setLayoutParams(previewLP);
        previewLayout.invalidate();
        listView.setAdapter(placesAdapter);
        
        // The nearby header and footers collapse to one pixel until resetFooterLayout gives them
        // WRAP_CONTENT after a scan starts.
        final AbsListView.LayoutParams lp_null = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
        
        nearbyPlacesHeader.setLayoutParams(lp_null);
        notListedFooter.setLayoutParams(lp_null);
        showMoreFooter.setLayoutParams(lp_null);
        poweredByFooter.setLayoutParams(lp_null);
        
        // The first fetch uses the coordinates stored in preferences. Live updates start only if
        // fine location is already granted.
        loadNearbyPlaces(false);

        if (ActivityTransitions.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            awaitingLocation = true;
            locationHelper = new LocationHelper(this, this);
        }

        rightActionAnimator.setDisplayedChild(2);
        cameraButtonFlipper.setDisplayedChild(1);
        
        // Records that the wine-list scanner has been opened at least once.
        AppPrefs.putBoolean(CoreApplication.instance, "WINE_LIST_SCANNER_USED", true);
        
    }
    
    /**
     * Starts a one-shot timer whose tick interval equals its length, so only onFinish does any
     * work. In mode 1 it shows flipper child i, copies that child's text into the top status bar,
     * and calls advanceScanStep to chain the next timer. Only the latest timer is kept, for
     * onPause to cancel.
     */
    public final void startStepTimer(final int time, final int mode, final int i) {
        
        countDownTimer = new CountDownTimer(time, time) {
            
            @Override
            public void onTick(long millisUntilFinished)
            {
                
            }
            
            @Override
            public void onFinish() {
                
                if (mode == 1) {
                    if (scanInProgress) {
                        previewTextFlipper.setDisplayedChild(i);
                        
                        try
                        {
                            // A child that is missing or not a TextView throws here. The error is
                            // logged and the chain still advances below.
                            TextView tv = (TextView) previewTextFlipper.getChildAt(i);
                            topStatusBarText.setText(tv.getText());
                        }
                        catch (Exception e)
                        {
                            Log.e("ScanningWineListImageActivity", "Exception : ", e);
                        }
                        
                        advanceScanStep();
                    }
                }
            }
        }.start();
    }

    public final boolean isSampleMode() {
        // The comparison ignores case, so any casing of the marker extra enables sample mode.
        return !TextUtils.isEmpty(fromExtra) && "AboutWineListScannerActivity".equalsIgnoreCase(fromExtra);
    }

    public final void setRetakeEnabled(boolean enabled) {
        
        if(enabled) {
            retakeButton.setEnabled(true);
            retakeImage.setEnabled(true);
            
            // Enabling also resets the state-list background. Disabling leaves the current
            // background in place.
            Drawable retakeDrawable = ActivityTransitions.DrawableHelper.getDrawable(this, R.drawable.tabbar_btn_retake_state);
            retakeImage.setBackground(retakeDrawable);
            
        } else {
            retakeButton.setEnabled(false);
            retakeImage.setEnabled(false);
        }
        
    }

    /**
     * Records the continue event with its occurrence count and shrinks the frame a little more. It
     * disables Use and Retake while the scan runs. Online it starts the progress-step chain and
     * checks for an already-known result; offline it shows the no-connection views. One second
     * later it expands the list extras and refreshes nearby places, and it can also save the
     * photo.
     */
    public final void startScan() {

        UserPrefs userPrefs = UserPrefs.getInstance();
        Analytics.AnalyticsEvent continueEvent = Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE;
        Integer continueOccurence = Analytics.getOccurrences(continueEvent);
        try {
            ArrayList<Object> eventParams = new ArrayList<>();
            eventParams.add("Event occurences");
            eventParams.add(continueOccurence);
            userPrefs.trackEvent(continueEvent, new Serializable[]{eventParams.toArray()});
        } catch (Exception e) {
            Log.e("c", "error", e);
        }

        final int h1 = scanningFrameImage.getMeasuredHeight();
        final int w1 = this.getResources().getDisplayMetrics().widthPixels;

        // Scales from 0.8 to 0.65 on both axes around an absolute pixel pivot. For example, a
        // 1080-wide screen and a 1600-high frame give a pivot of (540, 400).
        final ScaleAnimation scaleAnim = new ScaleAnimation(scaleFactor, scaleFactor - 0.15F, scaleFactor, scaleFactor - 0.15F, w1 / 2F, (int)(h1 /  4F));
        scaleAnim.setDuration(350);
        scaleAnim.setFillAfter(true);
        scanningFrameImage.startAnimation(scaleAnim);

        useButton.setEnabled(false);
        setRetakeEnabled(false);

        if (AppFlags.isConnected()) {
            // Restarting at step 0 makes the first timer fire after 1 s and show flipper child 1.
            scanStep = 0;
            scanStepIndicator.setVisibility(View.GONE);
            previewText.setVisibility(View.INVISIBLE);
            previewTextFlipper.setVisibility(View.VISIBLE);
            uploadingProgressBar.setVisibility(View.VISIBLE);
            useButton.setVisibility(View.VISIBLE);

            if (inAnimation == null) {
                inAnimation = AnimationFactory.inAnimation(350, new LinearInterpolator());
                inAnimation.setFillAfter(true);
            }

            scanInProgress = true;
            advanceScanStep();
            // The result may already have arrived through MenuScanResultEvent, so the progress is
            // checked at once.
            updateScanProgress();
        }
        else
        {
            previewTextFlipper.setVisibility(View.GONE);
            uploadingProgressBar.setVisibility(View.GONE);
            scanStepIndicator.setVisibility(View.VISIBLE);
            noConnectionIndicatorText.setVisibility(View.VISIBLE);
            noConnectionText.setVisibility(View.VISIBLE);
            scanningViewFlipper.setDisplayedChild(1);
        }

        // The nearby-places section expands only after a one-second delay following the scan
        // start.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                resetFooterLayout();
                refreshNearbyPlaces(ScanningWineListImageActivity.this);
            }
        }, 1000);

        final SharedPreferences preferences = CoreApplication.instance.getPreferences();
        final boolean saveFileLocally = preferences.getBoolean("save_photo", false);

        // Saving a copy needs both the "save_photo" preference and write-storage permission.
        // Otherwise nothing is saved and no error is raised; an IOException while saving is only
        // logged.
        if(saveFileLocally) {
            try {

                if (ActivityTransitions.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    FileStorageUtils.savePhoto(imageFile);

            } catch (IOException e) {
                Log.e("ScanningWineListImageActivity", "Exception: ", e);
            }
        }

    }

    /**
     * Records a mismatch and hands the photo, the scan id when one is known, and the "fromsendto"
     * flag to the unmatched preview. The frame image is shared under the name "EXTRA_IMAGE" for
     * the scene transition, and this activity finishes once the transition completes.
     */
    public final void openUnmatchedPreview() {
        UserPrefs.getInstance().trackScanResult("mismatch");

        Intent returnIntent = new Intent(ScanningWineListImageActivity.this, UnmatchedMenuPreviewActivity.class);
        returnIntent.putExtra("image", imageFile);
        if (menuScan != null) {
            returnIntent.putExtra("menu_id", menuScan.getId());
        }
        returnIntent.putExtra("fromsendto",getIntent().getBooleanExtra("fromsendto",false));

        scanningFrameImage.getMeasuredWidth();

        final List<Pair> pairs = new ArrayList<Pair>();
        pairs.add(new Pair(scanningFrameImage, "EXTRA_IMAGE"));
        final Pair[] pairArray = pairs.toArray(new Pair[pairs.size()]);

        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(ScanningWineListImageActivity.this, pairArray)
                .toBundle();

        ActivityTransitions.ActivityLauncher.startActivity(this, returnIntent, bundle);
        supportFinishAfterTransition();
    }

    /**
     * Puts the views into the same scanning state as startScan's online branch, but starts no
     * timer and does not reset scanStep.
     */
    public final void showScanningPreview() {

        scanStepIndicator.setVisibility(View.GONE);
        previewText.setVisibility(View.INVISIBLE);
        previewTextFlipper.setVisibility(View.VISIBLE);
        uploadingProgressBar.setVisibility(View.VISIBLE);
        useButton.setVisibility(View.VISIBLE);

        imageCaptured = false;
        scanInProgress = true;
    }
    
    // Each step shows the next progress text of the flipper after a delay
    public final void advanceScanStep() {
        if (scanInProgress) {
            // Step 0 waits 1 s, step 1 waits 3 s and steps 2 to 10 wait 5 s each, showing children
            // 1 to 11. Child 11 therefore appears 49 s after the start. From step 11 on no timer
            // is started, so the chain stops.
            if (scanStep == 0) {
                startStepTimer(1000, 1, 1);
            } else if (scanStep == 1) {
                startStepTimer(3000, 1, 2);
                
            } else if (scanStep == 2) {
                startStepTimer(5000, 1, 3);
                
            } else if (scanStep == 3) {
                startStepTimer(5000, 1, 4);
                
            } else if (scanStep == 4) {
                startStepTimer(5000, 1, 5);
                
            } else if (scanStep == 5) {
                startStepTimer(5000, 1, 6);
                
            } else if (scanStep == 6) {
                startStepTimer(5000, 1, 7);
                
            } else if (scanStep == 7) {
                startStepTimer(5000, 1, 8);
                
            } else if (scanStep == 8) {
                startStepTimer(5000, 1, 9);
                
            } else if (scanStep == 9) {
                startStepTimer(5000, 1, 10);
                
            } else if (scanStep == 10) {
                startStepTimer(5000, 1, 11);
                
            }
            
            // The step counter increments even when no timer was started, so later calls do
            // nothing.
            scanStep++;
        }
    }
    
    /**
     * Queues a ScanImageJob with the current coordinates. Marking imageCaptured stops a later
     * MenuScanIdEvent from re-showing the scanning preview.
     */
    public final void processImage(final File image)
    {

        CoreApplication.analyticsTracker.addJobInBackground(new ScanImageJob(image, latitude, longitude, 0));
        imageCaptured = true;
    }

    /**
     * There are three paths. A server id loads the full scan and passes its matches on, or null
     * when the request fails. Id -1 with ML Kit enabled runs text recognition on the photo.
     * Anything else passes null, which opens the unmatched preview. Nothing runs after onDestroy
     * has cleared isActive.
     */
    public final void fetchMenuScanMatches() {
        if (isActive) {
            if (menuScan != null && menuScan.getId() != -1) {
                ApiManager.getInstance().getService().getMenuScan(menuScan.getId()).enqueue(new Callback<MenuScanFull>() {

                    @Override
                    public void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> response) {
                        // Responses that arrive while the activity is finishing are dropped, so no
                        // second screen is launched.
                        if (isFinishing()) {
                            return;
                        }

                        if (response.isSuccessful()) {
                            showMatchResults(response.body().getMatches());
                        } else {
                            showMatchResults(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<MenuScanFull> call, Throwable t) {
                        if (isFinishing()) {
                            return;
                        }

                        showMatchResults(null);
                    }
                });
            } else {
                boolean useMLKit = CoreApplication.instance.getPreferences().getBoolean("use_mlkit", false);
                if (menuScan != null && (menuScan.getId() == -1) && useMLKit) {
                    try {
                        final ArrayList<MenuScanMatch<VintageBackend>> matches = new ArrayList<>(10);
                        final ArrayList<MenuScanMatch<VintageBackend>> premiumMatches = new ArrayList<>(10);


                        // Text recognition runs on the saved photo file. Its completion, success
                        // and failure callbacks all run on the main thread.
                        final InputImage image = InputImage.fromFilePath(getBaseContext(), Uri.fromFile(imageFile));
                        final TextRecognizerImpl recognizer = (TextRecognizerImpl) TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
                        final Task<Text> task = recognizer.process(image);
                        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Text>() {
                            @Override
                            public void onComplete(Task<Text> t) {
                                // The recognizer is closed on completion whether recognition
                                // succeeded or failed.
                                recognizer.close();
                            }
                        });
                        // Success is handled by MultiFindVintagesCallback, which gets two lists
                        // with room for 10 entries each. Failure is handled by MultiCallback.
                        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MultiFindVintagesCallback(this, matches, premiumMatches, image));
                        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new MultiCallback(this, 10));

                    } catch (IOException ioe) {
                        // If the photo cannot be read, the error is only logged and no result
                        // screen is opened from here.
                        Log.e("ScanningWineListImageActivity", "IOException", ioe);
                    }
                } else {
                    showMatchResults(null);
                }
            }
        }
    }

    /**
     * A null or empty list, or one in which no match has a vintage, leads to the unmatched
     * preview. Otherwise each found vintage is saved and its image prefetched, and the whole list
     * goes to WineListResultActivity. For example, 3 matches with 1 vintage pass all 3 on.
     */
    public final void showMatchResults(final ArrayList<MenuScanMatch<VintageBackend>> matches)
    {
        boolean anyMatched = false;

        if (matches != null && !matches.isEmpty()) {
            for(MenuScanMatch<VintageBackend> m : matches) {
                if (m.getVintage() != null) {
                    anyMatched = true;
                    ImageUtils.saveVintage(m.getVintage(), false);
                }
                
                VintageBackend vintage = m.getVintage();
                if (vintage != null)
                {
                    WineImageBackend wineImage = vintage.image;
                    // The prefetch runs only when the vintage has an image whose variations
                    // resolve to a URI.
                    if (wineImage != null && ImageUtils.getImageUri(wineImage.variations) != null) {
                        ScanImageCacheJob.prefetchImage(ImageUtils.getImageUri(vintage.image.variations));
                    }
                }
            }
        }

        if (!anyMatched) {
            openUnmatchedPreview();
        }
        else
        {
            final Intent returnIntent = new Intent(ScanningWineListImageActivity.this, WineListResultActivity.class);
            
            if (currentPlace != null)
            {
                returnIntent.putExtra("location", currentPlace.getLocal_id());
            }

            if (menuScan != null)
            {
                returnIntent.putExtra("MenuScanFull", menuScan.getId());
            }

            returnIntent.putParcelableArrayListExtra("MenuScanMatches", matches);

            returnIntent.putExtra("high_res_image", imageFile);
            startActivity(returnIntent);
            // RESULT_CANCELED is reported to the caller even though results were found.
            setResult(Activity.RESULT_CANCELED);
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onPause()
    {
        // Stops the pending step so its onFinish does not update views while paused. The chain is
        // not restarted in onResume.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event)
    {
        
        // Back also deletes any server-side scan before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            discardMenuScan();
            setResult(Activity.RESULT_CANCELED);
            supportFinishAfterTransition();
            return true;
        }


        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(final View v)
    {

        switch (v.getId())
        {
            case R.id.cameraCancelButton:
            {
                // The discard event is recorded only when no photo was taken. The cancel event is
                // recorded every time.
                if (!photoTaken)
                {
                    Analytics.AnalyticsEvent eventName = Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_DISCARD;
                    Integer hashCodeOccurence = Analytics.getOccurrences(eventName);
                    try {
                        Analytics.getInstance().trackEvent(eventName, "Event occurences", hashCodeOccurence);
                    } catch (Exception e) {
                        Log.e("c", "error", e);
                    }
                }

                Analytics.AnalyticsEvent eventName = Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_CANCEL;
                try {
                    Analytics.getInstance().trackEvent(eventName);
                } catch (Exception e) {
                    Log.e("c", "error", e);
                }
                
                discardMenuScan();
                setResult(Activity.RESULT_CANCELED);
                supportFinishAfterTransition();
                // Passing 0 and 0 suppresses the exit animation.
                overridePendingTransition(0, 0);
                break;
            }
            case R.id.cameraUseButton:
            {
                Analytics.AnalyticsEvent eventName = Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_USE;
                Integer hashCodeOccurence = Analytics.getOccurrences(eventName);

                try {
                    Analytics.getInstance().trackEvent(eventName, "Event occurences", hashCodeOccurence);
                } catch (Exception e) {
                    Log.e("c", "error", e);
                }

                final SharedPreferences preferences = CoreApplication.instance.getPreferences();
                // Stores the "first_scan" marker once; later presses leave it as it is.
                if(!preferences.getBoolean("first_scan", false)) {
                    AppPrefs.putBoolean(CoreApplication.instance, "first_scan", true);
                }

                v.setEnabled(false);

                previewText.setText("");
                if (scanningFrameImage != null)
                {
                    scanningFrameImage.setEnabled(false);
                    scanningFrameImage.setClickable(false);
                }
                
                // The first press starts the scan and returns. Later presses, including the
                // programmatic click from MenuScanResultEvent, go to the results: matches or an
                // on-device scan are fetched, and anything else opens the unmatched preview.
                if (!photoTaken)
                {
                    photoTaken = true;
                    showScanningPreview();

                    startScan();
                    return;
                }

                if (hasMatchedVintages()) {
                    fetchMenuScanMatches();
                } else {
                    openUnmatchedPreview();
                }
                break;
            }

            case R.id.cameraRetakeBtn:
            {
                Analytics.AnalyticsEvent eventName = Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_RETAKE;
                Integer hashCodeOccurence = Analytics.getOccurrences(eventName);
                try {
                    Analytics.getInstance().trackEvent(eventName, "Event occurences", hashCodeOccurence);
                } catch (Exception e) {
                    Log.e("c", "error", e);
                }
                
                // Removing the listener as well as disabling the button stops a second tap from
                // launching the camera twice.
                retakeButton.setEnabled(false);
                retakeButton.setOnClickListener(null);
                photoTaken = false;
                discardMenuScan();

                useButton.setEnabled(false);
                setRetakeEnabled(false);

                final ScanSource mode = ScanSource.WINE_LIST;
                imageCaptured = false;

                // RESULT_OK is set before finishing. A send-to flow just finishes; otherwise a new
                // capture screen starts, and the import screen is used when camera permission is
                // missing.
                setResult(Activity.RESULT_OK);
                if (getIntent().getBooleanExtra("fromsendto", false))
                    supportFinishAfterTransition();
                else
                {
                    if (ActivityTransitions.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED)
                    {
                        Intent intent = new Intent(this, ImportPictureActivity.class);
                        intent.putExtra("mode", mode);
                        startActivity(intent);
                    }
                    else
                    {
                        // Passes the flash state from the incoming intent on to the new camera
                        // screen.
                        boolean KeyFlashStatus=false;
                        if(getIntent() != null && getIntent().getBooleanExtra("KeyFlashStatus",false))
                        {
                            KeyFlashStatus=true;
                        }
                        CaptureSession.params.put("Retake", "false");
                        Intent intent = new Intent(this, CaptureCameraActivity.class);
                        intent.putExtra("arg_mode", mode);
                        intent.putExtra("KeyFlashStatus", KeyFlashStatus);
                        startActivity(intent);
                    }
                    supportFinishAfterTransition();
                }

                break;
            }
            
            case R.id.txtSelectOneOfTheNearbyPlaces:
            {
                final String sCurrentText = nearbyPlacesHintText.getText()
                        .toString();
                // Acts only while the hint shows the enable-location text set by
                // refreshNearbyPlaces. Without permission (-1 means denied) it asks for it with
                // request code 20; with permission it opens the location settings.
                if (getString(R.string.enable_location_services).contains(sCurrentText))
                {
                    // launch gps settings or ask for permission
                    if (ActivityTransitions.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == -1)
                    {
                        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 20);
                    }
                    else
                    {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }
                break;
            }
            case R.id.atTheLocationName_txt:
                // Posted so the scroll runs after any pending layout. Position 3 is counted across
                // the list's header views as well as its places.
                listView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ScanningWineListImageActivity.this.listView.smoothScrollToPosition(3);
                    }
                });
                break;
            // Starts the scan like the first Use press, but without showScanningPreview.
            case R.id.scanningframeImage:
                this.photoTaken = true;
                previewText.setText("");
                v.setEnabled(false);
                v.setClickable(false);
                startScan();
                break;

        }
    }



    @Override
    public void onDestroy()
    {
        // Clearing isActive first makes late callbacks skip fetchMenuScanMatches.
        isActive = false;
        if (bitmapLoader != null)
        {
            bitmapLoader.clearCache();
            try
            {
                // Recycling may throw, for example when no bitmap was loaded. The error is caught
                // and logged so cleanup carries on.
                bitmapLoader.bitmap.recycle();
            }
            catch (Exception e)
            {
                Log.e("b1", "Exception: ", e);
            }
        }
        try
        {
            // Unregistering is wrapped in a try block because it throws for a receiver that is not
            // registered.
            if (providersReceiver != null) unregisterReceiver(providersReceiver);
        }
        catch (Exception e)
        {
            Log.e("ScanningWineListImageActivity", "Exception", e);
        }
        super.onDestroy();
    }

    /**
     * Wraps the new scan id in a fresh MenuScanFull, replacing any earlier scan. If the photo was
     * confirmed but no image job has been queued yet, it shows the scanning state and
     * force-refreshes nearby places.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuScanIdEvent event) {
        final MenuScanFull menuScan = new MenuScanFull();
        menuScan.setId(event.menuScanId);
        ScanningWineListImageActivity.this.menuScan = menuScan;

        if (photoTaken && !imageCaptured) {
            showScanningPreview();
            loadNearbyPlaces(true);
        }
    }

    /**
     * Stores the full scan result. If the photo is already confirmed, it refreshes the progress
     * and clicks Use, which goes to the results because photoTaken is true. Otherwise it only sets
     * photoTaken, so a later Use press skips startScan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MenuScanResultEvent event) {
        menuScan = event.menuScanFullResult;
        if (photoTaken) {
            updateScanProgress();
            // Click on use button immediately
            useButton.performClick();
        } else {
            photoTaken = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 20 comes from the nearby-places hint. The permission is checked again
        // rather than read from grantResults.
        if (requestCode == 20 && ActivityTransitions.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            awaitingLocation = true;
            locationHelper = new LocationHelper(this, this);
        }
    }

    /**
     * Fades the top status bar in as the preview header scrolls away. The offset is measured
     * against the frame image height, in steps from 0.1 to 1. For example, height 1000 and offset
     * -650 give 0.6. Once the header has scrolled past, the bar is fully opaque.
     */
    @Override
    @SuppressLint("NewApi")
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
    {
        // Hide or show as on when it's reached to a threshold
        if (topStatusBarLayout == null)
        {
            return;
        }
        // While the progress flipper is hidden or missing, the bar stays transparent.
        if(!(previewTextFlipper != null) || previewTextFlipper.getVisibility() != View.VISIBLE) {
                topStatusBarLayout.setAlpha(0.0f);//InitiallyHidden
                return;
        }
        float alpha = 0.0f;
        if (firstVisibleItem == 0)
        {
            final int pheight = scanningFrameImage.getHeight();
            if (pheight > 0)
            {
                int headerScanningImageMaxHeight = pheight;
                // This branch runs only when firstVisibleItem is 0, so that position is child 0,
                // the preview header.
                View firstChild = listView.getChildAt(listView.getFirstVisiblePosition());
                int offset = 0;
                if (firstChild == null)
                {
                    offset = 0;
                }
                else
                {
                    offset = firstChild.getTop();
                }
                
                if(Math.abs(offset) >= (headerScanningImageMaxHeight * 0.75f)) {
                    alpha = 1.0f;
                }
                else
                {
                    if (Math.abs(offset) >= (headerScanningImageMaxHeight * 0.7f)) {
                        alpha = 0.7f;
                    }
                    else {
                        if (Math.abs(offset) >= (headerScanningImageMaxHeight * 0.6f)) {
                            alpha = 0.6f;
                        }
                        else {
                            if (Math.abs(offset) >= (headerScanningImageMaxHeight * 0.5f)) {
                                alpha = 0.5f;
                            }
                            else {
                                if (Math.abs(offset) >= (headerScanningImageMaxHeight * 0.4f)) {
                                    alpha = 0.4f;
                                }
                                else {
                                    // Offsets from 20 % to just under 40 % all map to 0.3, so 20 %
                                    // and 30 % give the same alpha.
                                    if (Math.abs(offset) >= (headerScanningImageMaxHeight * 0.3f) || Math.abs(offset) >= (headerScanningImageMaxHeight * 0.2f)) {
                                        alpha = 0.3f;
                                    }
                                    else {
                                        if (Math.abs(offset) >= (headerScanningImageMaxHeight * 0.1f)) {
                                            alpha = 0.1f;
                                        }
                                        else {
                                            alpha = 0.0F;//VisibilityOnlyAtScroll
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        {
            alpha = 1.0f;
        }

        topStatusBarLayout.setAlpha(alpha);
    }
    
    
    /**
     * Runs once after the frame's first layout, because it removes itself at the start. It loads
     * the photo at the measured size, then fades the frame in while scaling it from 1 to 0.8. Only
     * then does Use get its click listener, so Use ignores taps before this point.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        
        @Override
        public void onGlobalLayout()
        {
            int h2 = ZERO;
            if(scanningFrameImage.getViewTreeObserver().isAlive())
                scanningFrameImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            int w2 = scanningFrameImage.getMeasuredWidth();
            h2 = scanningFrameImage.getMeasuredHeight();

            // Loads the photo resized to the frame's measured size and center-cropped, so the
            // image fills the frame.
            final ImageRequest request = ImageLoader.get().load(imageFile);

            request.data.resize(w2, h2);
            request.centerCrop();
            request.setOption(1);

            request.into(scanningFrameImage, new ImageCallback() {

                @Override
                public void onError(Exception ex) {
                    // If loading fails, the frame falls back to decoding the file directly, with
                    // the argument 3 passed to BitmapFromFile.
                    scanningFrameImage.setImageBitmap(BitmapFromFile.getBitmapFromPath(imageFile.getAbsolutePath(), 3));
                }

                @Override
                public void onSuccess() {

                }
            });

            final int durationAnim = 350;
            final Animation fadeAnim = AnimationFactory.fadeAnimation(durationAnim, 0);

            final int h1 = scanningFrameImage.getMeasuredHeight();
            final int w1 = ScanningWineListImageActivity.this.getResources()
                    .getDisplayMetrics().widthPixels;

            // After measuring, the frame is set to MATCH_PARENT so that the scale animation
            // applies to the full-size view.
            scanningFrameImage.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            scanningFrameImage.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            
            ScaleAnimation scaleAnim = new ScaleAnimation(1F, scaleFactor, 1F, scaleFactor, w1 / 2F, h1 / 4F);
            scaleAnim.setDuration(durationAnim);
            scaleAnim.setFillAfter(true);
            
            // The true flag makes the fade and the scale share one interpolator, and the fill
            // flags keep the scaled state after the 350 ms.
            final AnimationSet animationSet = new AnimationSet(true);
            animationSet.setDuration(durationAnim);
            
            animationSet.setFillAfter(true);
            animationSet.setFillEnabled(true);
            animationSet.addAnimation(fadeAnim);
            animationSet.addAnimation(scaleAnim);

            scanningFrameImage.startAnimation(animationSet);
            useButton.setOnClickListener(ScanningWineListImageActivity.this);
            
            new Handler().post(new PostedViewStep(ScanningWineListImageActivity.this, 10));
            
        }
    };
    
    /**
     * When GPS or network location becomes available and a LocationHelper exists, it requests
     * updates and sets awaitingLocation. The next location fix then fetches places.
     */
    public class ProvidersChangedReceiver extends BroadcastReceiver
    {
        
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (locationHelper != null && (locationHelper.isGpsEnabled() || locationHelper.isNetworkEnabled()))
            {

                awaitingLocation = true;
                locationHelper.requestLocationUpdates();
                
            }
        }
        
    }

    /**
     * Consumes every touch on any view this listener is attached to.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
    
    /**
     * Does nothing in sample mode. With no live fix it falls back to the "lat" and "lng"
     * preference strings, and it fetches only when those are not both zero. The query is
     * "latitude,longitude", for example "52.52,13.405". A failed call is ignored.
     */
    public final void loadNearbyPlaces(final boolean forceLocationRefresh)
    {
        if (!isSampleMode())
        {
            if (latitude == 0.0 && longitude == 0.0)
            {
                latitude = Double.parseDouble(CoreApplication.instance.getPreferences().getString("lat", "0.0"));
                longitude = Double.parseDouble(CoreApplication.instance.getPreferences().getString("lng", "0.0"));
            }

            if(latitude != 0.0 || longitude != 0.0)
            {
                ApiManager apiManager = ApiManager.getInstance();
                apiManager.getService().getNearByPlaces(String.format(Locale.US, "%s,%s", latitude, longitude), null).enqueue(new Callback<List<PlaceBackend>>()
                {
                    
                    @Override
                    public void onResponse(Call<List<PlaceBackend>> call, Response<List<PlaceBackend>> response)
                    {
                        
                        if (response.isSuccessful())
                        {
                            final List<PlaceBackend> places = response.body();
                            
                            // The list is cleared before the refill. When the adapter holds this
                            // same list (10 places or fewer), it changes too.
                            nearbyPlaces.clear();

                            // All places are saved in one database transaction. endTransaction
                            // runs in finally even when a save throws.
                            DaoSession.beginTransaction();
                            try {
                                for(final PlaceBackend placeBackend:places) {
                                    PlaceEventPoster.savePlace(placeBackend, false);
                                    nearbyPlaces.add(placeBackend);
                                }
                                DaoSession.setTransactionSuccessful();
                            } finally {
                                DaoSession.endTransaction();
                            }

                            // The list on screen is refreshed only for a pending location request
                            // or a forced refresh. Clearing the flag stops later fixes from
                            // refreshing again.
                            if (awaitingLocation || forceLocationRefresh) {
                                awaitingLocation = false;
                                refreshNearbyPlaces(ScanningWineListImageActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<PlaceBackend>> call, Throwable t)
                    {
                        
                    }
                });
            }
        }
    }

    /**
     * Shows the nearby header and hides all footers. The list is filled only when a location
     * provider is on and the photo has been confirmed. When no provider is on, the hint asks to
     * enable location services, which the hint's click handler recognises.
     */
    public static void refreshNearbyPlaces(ScanningWineListImageActivity activity)
    {
        if (!activity.isSampleMode())
        {
            activity.nearbyPlacesHeader.setVisibility(View.VISIBLE);
            activity.showMoreFooter.setVisibility(View.GONE);
            activity.notListedFooter.setVisibility(View.GONE);
            activity.poweredByFooter.setVisibility(View.GONE);
            
            if (activity.locationHelper != null && (activity.locationHelper.isGpsEnabled() || activity.locationHelper.isNetworkEnabled()))
            {
                // Before the photo is confirmed, the header stays visible but its content is left
                // unchanged.
                if (!activity.photoTaken)
                    return;
                if (activity.nearbyPlaces != null && !activity.nearbyPlaces.isEmpty()) {
                    activity.poweredByFooter.setVisibility(View.VISIBLE);
                    // More than 10 places are cut to the first 10 and the "show more" footer
                    // appears. For example, 14 places show 10.
                    if (activity.nearbyPlaces.size() > 10)
                    {
                        try
                        {
                            // The sublist is copied, so the adapter does not depend on
                            // nearbyPlaces, which the next fetch clears.
                            List<Place> nearbyPlacesList = activity.nearbyPlaces.subList(0, 10);
                            ArrayList<Place> nPlaces = new ArrayList<Place>();
                            nPlaces.addAll(nearbyPlacesList);
                            
                            activity.placesAdapter.places = nPlaces;
                            activity.showMoreFooter.setVisibility(View.VISIBLE);
                        }
                        catch (Exception e)
                        {
                            Log.e("ScanningWineListImageActivity", "Exception", e);
                        }
                    }
                    else
                    {
                        activity.placesAdapter.places = activity.nearbyPlaces;
                        activity.showMoreFooter.setVisibility(View.GONE);
                    }
                    activity.notListedFooter.setVisibility(View.VISIBLE);

                    activity.placesAdapter.notifyDataSetChanged();
                    
                    activity.nearbyPlacesHintText.setText(activity.getString(R.string.select_one_of_the_nearby_places_below));

                    // Scrolls to the places after the list has laid out its new rows.
                    activity.listView.post(new ScrollToThirdRunnable(activity));
                    
                    activity.resetFooterLayout();
                }
                else if (activity.nearbyPlaces != null && activity.nearbyPlaces.isEmpty()) {
                    activity.nearbyPlacesHintText.setText(activity.getString(R.string.no_known_locations_nearby));
                }
            }
            else
            {
                activity.nearbyPlacesHintText.setText(activity.getString(R.string.enable_location_services));
                
                activity.listView.post(new ScanningListScrollRunnable(activity));
            }
            
        }
    }

    /**
     * Gives the nearby header and footers their natural height instead of the one-pixel height set
     * in onCreate. All four views share one params object.
     */
    public final void resetFooterLayout()
    {
        final AbsListView.LayoutParams lp_wrap = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        
        nearbyPlacesHeader.setLayoutParams(lp_wrap);
        notListedFooter.setLayoutParams(lp_wrap);
        showMoreFooter.setLayoutParams(lp_wrap);
        poweredByFooter.setLayoutParams(lp_wrap);
    }
    
    /**
     * Acts only once the scan has a positive scan time; otherwise it hides the preview text. With
     * matches, or with an on-device scan, it shows the done state. If the list is still at its
     * very top, it fetches results after 1 s; otherwise it enables Use. With no matches, Use is
     * enabled and leads to the unmatched preview.
     */
    public final void updateScanProgress ()
    {
        if (menuScan != null && menuScan.getScanTime() > 0) {

            if (hasMatchedVintages()) {
                int firstVisibleItem = listView.getFirstVisiblePosition();

                scanStepIndicator.setVisibility(View.VISIBLE);
                scanStepIndicator.setImageResource(2131231252);
                noConnectionIndicatorText.setVisibility(View.VISIBLE);
                previewTextFlipper.setVisibility(View.GONE);
                uploadingProgressBar.setVisibility(View.GONE);
                scanningViewFlipper.setDisplayedChild(1);
                View firstChild = listView.getChildAt(firstVisibleItem);
                int offset = 0;
                if (firstChild == null) {
                    offset = 0;
                }
                else {
                    offset = firstChild.getTop();
                }

                // Results open on their own only when the list has not been scrolled at all. If
                // the user scrolled to the places, they choose when to continue.
                if(firstVisibleItem == ZERO && offset == ZERO) {
                    noConnectionIndicatorText.setText(getString(R.string.voila));
                    noConnectionText.setText("");

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            fetchMenuScanMatches();
                        }
                    }, 1000);
                } else {
                    useButton.setEnabled(true);
                    useButton.setOnClickListener(this);
                    noConnectionIndicatorText.setText(getString(R.string.ready));
                    noConnectionText.setText(getString(R.string.continue_to_the_results));
                }
            } else {
                scanStepIndicator.setVisibility(View.GONE);
                previewTextFlipper.setVisibility(View.GONE);
                uploadingProgressBar.setVisibility(View.GONE);
                scanningViewFlipper.setDisplayedChild(1);
                noConnectionIndicatorText.setVisibility(View.VISIBLE);
                noConnectionIndicatorText.setText(getString(R.string.complete));
                noConnectionText.setVisibility(View.VISIBLE);
                noConnectionText.setText(getString(R.string.continue_for_more_info));
                useButton.setEnabled(true);
                useButton.setOnClickListener(this);
            }

            // Enabling Use must not bring Retake back in sample mode.
            if(isSampleMode())
                setRetakeEnabled(false);

        } else {
            previewText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Deletes the scan on the server only when its id is positive, so on-device scans (-1) are
     * skipped. The response is ignored either way.
     */
    public final void discardMenuScan() {
        if (menuScan != null && menuScan.getId() > 0)
        {
            ApiManager.getInstance().getService().deleteMenuScan(menuScan.getId()).enqueue(new Callback<MenuScanFull>() {

                @Override
                public void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> response) {

                }

                @Override
                public void onFailure(Call<MenuScanFull> call, Throwable t) {

                }
            });
        }
    }

    public final boolean hasMatchedVintages()
    {
        boolean matchesVintages = false;
        // Requires a positive id and a non-empty match list, and stops at the first match with a
        // vintage.
        if (menuScan != null && menuScan.getId() > 0 && !menuScan.getMatches().isEmpty()) {
            for (final MenuScanMatch<VintageBackend> match : menuScan.getMatches()) {
                if (match.getVintage() != null) {
                    matchesVintages = true;
                    break;
                }
            }
        }
        // The on-device id -1 turns the result true, so such scans always go on to
        // fetchMenuScanMatches.
        return upload(matchesVintages);
    }

    // A menu scan id of -1 marks an on-device (ML Kit) scan
    private boolean upload(boolean matchesVintages) {
        if(menuScan != null && menuScan.getId() == -1) {
            return true;
        }
        return matchesVintages;
    }
    
    /**
     * Of the location callbacks, only onLocationChanged does anything; the others are left empty.
     */
    @Override
    public void onLocationTimeout()
    {
        
    }
    
    @Override
    public void onProviderEnabled()
    {
        
    }
    
    @Override
    public void onLastKnownLocation(double arg0, double arg1)
    {
        
    }
    
    @Override
    public void onProviderDisabled()
    {
        
    }
    
    @Override
    public void onLocationChanged(Location location)
    {
        // The adapter gets the same coordinates as the activity.
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        
        placesAdapter.latitude = latitude;
        placesAdapter.longitude = longitude;

        // A fix fetches places only while awaitingLocation is set and the coordinates are not both
        // zero.
        if((latitude != 0.0 || longitude != 0.0)) {
            if (awaitingLocation)
                loadNearbyPlaces(false);
        }
    }
    
    @Override
    public void onConnectionFailed()
    {
        
    }
    
    @Override
    public void onLocationUnavailable()
    {
        
    }
    
    @Override
    public void onStop()
    {

        // Unregistering here means events posted while the activity is stopped are not delivered
        // to it.
        EventBus.getDefault().unregister(this);
        
        super.onStop();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();

        // Registering here allows the two @Subscribe handlers to receive events while the activity
        // is started.
        EventBus.getDefault().register(this);
    }
    
    @Override
    public void onConnected()
    {
        
    }
    
    @Override
    public void onPermissionDenied()
    {
        
    }

    /**
     * Only onScroll drives the top bar, so scroll-state changes are ignored.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }
}
