/*
 * Lets the user choose a pickup point on a Google map and keeps the map's markers and a horizontal
 * ViewPager2 of pickup cards in step. Whenever the camera comes to rest, the centre of the visible
 * region is sent to the pickup-locations API and the address format is requested. Both request
 * callbacks get the fragment's view model, whose pickupLocations and addressFormat live data are
 * observed from onCreate. Marker i and adapter page i stand for the same pickup, so tapping a
 * marker or swiping the pager highlights the other and may recentre the map. The
 * isNavigatingToPickup flag suppresses reloading while the camera moves to a chosen pickup, and
 * loadPickupLocations and the pager's idle handling need onMapReady to have set map first.
 */
package com.soltator.checkout.fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.chip.Chip;
import soltator.web.app.R;
import com.soltator.restmanager.vivinomodels.Location;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.Util;
import com.soltator.views.ViewUtils;

import adapters.PickupLocationAdapter;
import checks.Preconditions;
import app.content.ShareHelper;
import databinding.FragmentLocationPickerBinding;
import helpers.ViewBindings;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import app.network.ApiManager;
import pickup.AddressFormatCallback;
import pickup.PickupLocationsCallback;
import pickup.PickupViewModel;
import transformers.OffsetPageTransformer;
import p9.MapSetupRunnable;
import u9.LastLocationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Receives camera-idle, marker-click and map-click events from the map once onMapReady registers
 * this fragment as the listener.
 */
public class LocationPickerFragment extends Fragment implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {

    public FragmentLocationPickerBinding binding;
    public PickupViewModel viewModel;
    public PickupLocationAdapter pickupAdapter;
    public Geocoder geocoder;
    public GoogleMap map;
    public long merchantId;
    /**
     * Both pin bitmaps are built once in onCreate, and setSelectedMarker swaps markers between
     * them.
     */
    public Bitmap pinSelected;
    public Bitmap pinDeselected;
    public EditText searchText;
    /**
     * While true, onCameraIdle does not reload, so moving the camera to a chosen pickup keeps the
     * current list and markers.
     */
    public boolean isNavigatingToPickup;
    public FusedLocationProviderClient locationClient;
    /**
     * Index i must match page i of pickupAdapter; selectMarker and setSelectedMarker lock on this
     * list while reading it.
     */
    public final List<Marker> markers = new ArrayList<>(30);
    public boolean hasInitialLocation = false;
    /**
     * Filled from the "location" intent extra; when null, the permission callback looks up the
     * last known location instead.
     */
    public Location initialLocation = null;
    public View topControl;
    public View listContainer;
    /**
     * Counts map clicks so that every second click clears isNavigatingToPickup.
     */
    private int pagerCount;
    /**
     * Runs once the map exists.
     */
    public final OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(final GoogleMap googleMap) {
            // Stored first because centerMapOn and the permission callback do nothing while map is
            // null.
            map = googleMap;
            googleMap.setOnCameraIdleListener(LocationPickerFragment.this);
            googleMap.setOnMarkerClickListener(LocationPickerFragment.this);
            googleMap.setOnMapClickListener(LocationPickerFragment.this);
            // Asks for fine location; the result callback below turns on the my-location layer and
            // may fetch the last location.
            permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, null);
            // topControl is the fifth child of the parent of the view with id 1 inside the map
            // fragment's root; listContainer is the view with id 2 found under that same parent.
            topControl = ((ViewGroup)
                    binding.mapContainer.getChildAt(0).findViewById(1).getParent())
                    .getChildAt(4);
            listContainer = ((View) binding.mapContainer.findViewById(1).getParent())
                    .findViewById(2);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topControl
                    .getLayoutParams();
            // Adding the rule with 0 clears any earlier ALIGN_PARENT_TOP before it is set to TRUE,
            // so the view is pinned to the top and the margin alone decides its offset.
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            int topOffset = binding.toolbar.getBottom();
            // Adds a quarter of the toolbar's bottom edge, so a toolbar ending at 160 px gives 160
            // + 40 = 200 px of top margin.
            topOffset = topOffset + topOffset / 4;
            params.setMargins(0, topOffset, 0, 0);
            // The same top alignment and margin are applied to listContainer.
            params = (RelativeLayout.LayoutParams) listContainer.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.setMargins(0, topOffset, 0, 0);

            // An intent-supplied location is shown at zoom 14 as soon as the map exists.
            if (initialLocation != null) {
                centerMapOn(initialLocation, 14);
            }
        }
    };

    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {
                    Log.e(
                            "activityResultLauncher",
                            "".concat(result.toString())
                    );
                    // Handle permission granted/rejected
                    boolean permissionGranted = true;
                    // ANDs every answer together, so one denied permission makes the result false,
                    // while an empty result map leaves it true.
                    for (Map.Entry<String, Boolean> x : result.entrySet()) {
                        permissionGranted = permissionGranted && x.getValue();
                    }
                    if (permissionGranted) {
                        if (map != null) {
                            map.setMyLocationEnabled(true);
                        }
                        // Only when no intent location exists, the last known location goes to a
                        // LastLocationListener bound to this fragment; nothing is requested if the
                        // client failed to build.
                        if (initialLocation == null) {
                            // The flag is raised here before the asynchronous lookup returns,
                            // while initialLocation stays null.
                            hasInitialLocation = true;
                            if (locationClient != null) {
                                locationClient.getLastLocation().addOnSuccessListener(new LastLocationListener(LocationPickerFragment.this, 12));
                            }
                        }
                    }
                }
            }
    );

    public ActivityResultLauncher<Intent> intentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new com.stripe.android.googlepaylauncher.AddressFinderResultHandler(this, 3));

    /**
     * Requires map to be set, since it reads the projection without a null check.
     */
    public final void loadPickupLocations() {
        // Get the visible map region
        Projection projection = map.getProjection();
        VisibleRegion region = projection.getVisibleRegion();
        // Centre of the visible bounds, allowing for bounds that cross the antimeridian
        LatLngBounds bounds = region.latLngBounds;
        LatLng southwest = bounds.southwest;
        LatLng northeast = bounds.northeast;
        double latitude = (southwest.latitude + northeast.latitude) / 2.0;
        double east = northeast.longitude;
        double west = southwest.longitude;
        // When the bounds cross the antimeridian, west exceeds east, so east is shifted by 360.
        // For example, west 170 and east -170 give 190, and the centre longitude is (190 + 170) /
        // 2 = 180.
        double adjustedEast = !(west <= east) ? east + 360.0 : east;
        LatLng centre = new LatLng(latitude, (adjustedEast + west) / 2.0);
        PickupViewModel model = viewModel;
        long id = merchantId;
        // The centre is sent as a "lat,lng" string with the merchant id and fixed query arguments,
        // and PickupLocationsCallback receives the view model for the answer.
        ApiManager.getInstance().getApi().getPickupLocations(id, "soltator.chronopost-relay", "geo", 30,
                centre.latitude + "," + centre.longitude, 1000)
                .enqueue(new PickupLocationsCallback(model));
        // The address format for ApiManager's country code is fetched on every reload and goes to
        // the same view model.
        ApiManager.getInstance().getApi().getAddressFormat(ApiManager.getCountryCode())
                .enqueue(new AddressFormatCallback(model));
    }

    /**
     * Jumps the camera without animation and does nothing before the map is ready; the move later
     * triggers onCameraIdle, which reloads unless isNavigatingToPickup is set.
     */
    public final void centerMapOn(@NonNull final Location location, int zoom) {
        if (map != null) {
            map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(location.latitude, location.longitude), zoom));
        }
    }

    /**
     * An index at or beyond the number of markers is ignored, so a page without a marker changes
     * nothing.
     */
    public final void selectMarker(int selected) {
        synchronized (markers) {
            if (selected < markers.size()) {
                setSelectedMarker(markers.get(selected));
            }
        }
    }

    /**
     * Resets every listed marker to the deselected pin at z-index 0, then gives the chosen one the
     * selected pin at z-index 1 so it draws above overlapping pins.
     */
    public final void setSelectedMarker(@NonNull Marker marker) {
        synchronized (markers) {
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).setIcon(BitmapDescriptorFactory.fromBitmap(pinDeselected));
                markers.get(i).setZIndex(0.0F);
            }
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(pinSelected));
            marker.setZIndex(1.0F);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The start intent can carry a serialized Location under "location" and a long under
        // "merchant_id"; without the latter merchantId stays 0.
        if (getActivity() != null && getActivity().getIntent() != null) {
            Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("location")) {
                    initialLocation = (Location) extras.getSerializable("location");
                    hasInitialLocation = true;
                }
                if (extras.containsKey("merchant_id")) {
                    merchantId = extras.getLong("merchant_id");
                }
            }
        }
        pinSelected = ViewUtils.getBitmapDrawableFromVectorDrawable(getContext(),
                R.drawable.pin_selected).getBitmap();
        pinDeselected = ViewUtils.getBitmapDrawableFromVectorDrawable(getContext(),
                R.drawable.pin_deselected).getBitmap();
        geocoder = new Geocoder(getContext());
        Objects.requireNonNull(ShareHelper.getInstance());
        // The view model is scoped to this fragment, and the observers use it as lifecycle owner,
        // so updates arrive only while the fragment is at least started.
        viewModel = new ViewModelProvider(this).get(PickupViewModel.class);
        viewModel.pickupLocations.observe(this, new com.stripe.android.PickerChoicesObserver(this, 12));
        viewModel.addressFormat.observe(this, new com.stripe.android.googlepaylauncher.ScreenStateObserver(this, 11));
        // Built before the view exists so onCreateView can attach it to the pager.
        pickupAdapter = new PickupLocationAdapter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each required child is looked up in turn, and id always holds the last id tried so the
        // exception at the end names the view that was missing.
        View view = inflater.inflate(R.layout.fragment_location_picker, container, false);
        int id = R.id.address_search;
        SoltatorSearchView2 addressSearch = (SoltatorSearchView2) ViewBindings.findChildViewById(view, id);
        if (addressSearch != null) {
            id = R.id.map;
            FragmentContainerView mapContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
            if (mapContainer != null) {
                id = R.id.no_pickup_locations;
                CardView noPickupLocations = (CardView) ViewBindings.findChildViewById(view, id);
                if (noPickupLocations != null) {
                    id = R.id.pickup_locations2;
                    ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                    if (pager != null) {
                        id = R.id.search_area;
                        Chip searchArea = (Chip) ViewBindings.findChildViewById(view, id);
                        if (searchArea != null) {
                            id = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                binding = new FragmentLocationPickerBinding((ConstraintLayout) view, addressSearch,
                                        mapContainer, noPickupLocations, pager, searchArea, toolbar);

                                // The framework id of the search view's inner text field is
                                // resolved by name at run time; getIdentifier yields 0 when no
                                // such id exists.
                                int i = getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
                                searchText = (EditText) binding.addressSearch.findViewById(i);
                                ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
                                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                // The navigation icon exists only because the up button was
                                // enabled just before; it is tinted with the backdrop colour.
                                Drawable upArrow = binding.toolbar.getNavigationIcon();
                                upArrow.setColorFilter(ContextCompat.getColor(getContext(), R.color.smoke_backdrop), PorterDuff.Mode.SRC_IN);

                                // Clears the navigation flag and reloads pickups for whatever the
                                // camera now shows.
                                binding.searchArea.setOnClickListener(clicked -> {
                                    isNavigatingToPickup = false;
                                    loadPickupLocations();
                                });

                                binding.pager.setAdapter(pickupAdapter);
                                // Keeping one page on each side laid out lets the offset
                                // transformer show the neighbouring cards next to the current one.
                                binding.pager.setOffscreenPageLimit(1);
                                binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                        switch (state) {
                                            // When a swipe settles, the marker for the current
                                            // page is highlighted and the map recentres only if
                                            // that marker is off screen.
                                            case ViewPager2.SCROLL_STATE_IDLE: {
                                                binding.pager.getCurrentItem();
                                                if (pickupAdapter.getItemCount() == 0) {
                                                    break;
                                                }
                                                int currentItem = binding.pager.getCurrentItem();
                                                selectMarker(currentItem);
                                                PickupLocation location = pickupAdapter.getPickupLocation(currentItem);
                                                // Set before any camera move so the idle event
                                                // caused by recentring does not reload and replace
                                                // the list being browsed.
                                                isNavigatingToPickup = true;
                                                Projection projection = map.getProjection();
                                                VisibleRegion region = projection.getVisibleRegion();
                                                // Only initiate a map center if marker is outside map bounds
                                                LatLngBounds bounds = region.latLngBounds;
                                                // Relies on the marker list and the adapter having
                                                // the same order and length.
                                                Marker marker = markers.get(currentItem);
                                                LatLng position = marker.getPosition();
                                                Preconditions.checkNotNull(position, "point must not be null.");
                                                double latitude = position.latitude;
                                                boolean inBounds = false;
                                                if (bounds.southwest.latitude <= latitude
                                                        && latitude <= bounds.northeast.latitude) {
                                                    double longitude = position.longitude;
                                                    double west = bounds.southwest.longitude;
                                                    double east = bounds.northeast.longitude;
                                                    // With west 170 and east -170, a longitude of 175
                                                    // passes the west check, so it counts as visible
                                                    // even though it is greater than east.
                                                    inBounds = west <= east
                                                            ? west <= longitude && longitude <= east
                                                            : west <= longitude || longitude <= east;
                                                }
                                                if (!inBounds) {
                                                    centerMapOn(location.location, 14);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                });
                                // Child 0 of ViewPager2 is its inner RecyclerView; its touches are
                                // also copied to the map.
                                binding.pager.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                                    public boolean consumed;

                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // we need to pass the touch of the view pager childs padding
                                        MotionEvent clone = MotionEvent.obtain(event);
                                        // The copy is shifted by the pager's start padding and
                                        // sent to the map fragment's root view, so gestures over
                                        // the padding beside the cards also reach the map; the
                                        // copy is recycled because obtain allocated it.
                                        clone.offsetLocation(binding.pager.getPaddingStart(), 0);
                                        binding.mapContainer.getChildAt(0).dispatchTouchEvent(clone);
                                        clone.recycle();

                                        // With no cards, touches are left unconsumed.
                                        if (pickupAdapter.getItemCount() == 0) {
                                            return false;
                                        }

                                        // A down event marks the gesture as consumed and an up
                                        // event clears it, while move events keep the previous
                                        // value, so one whole gesture gets a single answer.
                                        switch (event.getActionMasked()) {
                                            case MotionEvent.ACTION_DOWN:
                                            case MotionEvent.ACTION_POINTER_DOWN: {
                                                CoordinatorLayout container;
                                                // Takes the first card's CoordinatorLayout when only
                                                // position 0 is visible, otherwise the second
                                                // child's.
                                                LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) v).getLayoutManager();
                                                if (layoutManager.findLastVisibleItemPosition() == 0) {
                                                    container = (CoordinatorLayout) ((FrameLayout)
                                                            ((RecyclerView) v).getChildAt(0)).getChildAt(0);
                                                } else {
                                                    container = (CoordinatorLayout) ((FrameLayout)
                                                            ((RecyclerView) v).getChildAt(1)).getChildAt(0);
                                                }

                                                Rect bounds = new Rect();
                                                container.getGlobalVisibleRect(bounds);
                                                consumed = true;
                                                break;
                                            }
                                            case MotionEvent.ACTION_POINTER_UP:
                                            case MotionEvent.ACTION_UP:
                                                consumed = false;
                                                break;
                                            case MotionEvent.ACTION_MOVE:
                                                break;
                                        }

                                        return consumed;
                                    }
                                });

                                // The 10 dp offset is converted to pixels for the current screen
                                // density.
                                binding.pager.setPageTransformer(new OffsetPageTransformer(Util.dpToPx(getContext(), 10f)));
                                View childAt = binding.pager.getChildAt(0);
                                // Removes the overscroll glow at the ends of the card list.
                                if (childAt instanceof RecyclerView) {
                                    childAt.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                                }
                                return binding.rootView;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding must not be used after this until onCreateView builds it again.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any failure to build the client is swallowed, leaving locationClient null, which the
        // permission callback checks.
        try {
            locationClient = new FusedLocationProviderClient(view.getContext());
        } catch (Exception ignore) {
        }
        // The map is a child fragment of this fragment's layout, so it is looked up through the
        // child fragment manager.
        SupportMapFragment mapFragment = ((SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map));
        if (mapFragment != null) {
            // The setup runnable is posted to run 500 ms later on the map container, and only when
            // the map fragment was found.
            binding.mapContainer.postDelayed(new MapSetupRunnable(this, mapFragment, 8), 500L);
        }
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        // The marker's list index picks the highlighted pin, the pager page (scrolled smoothly on
        // API 21 and above) and the pickup to recentre on at zoom 14.
        if (marker != null) {
            selectMarker(markers.indexOf(marker));
            final boolean hasSmoothScroller = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            binding.pager.setCurrentItem(markers.indexOf(marker), hasSmoothScroller);
            centerMapOn(pickupAdapter.getPickupLocation(markers.indexOf(marker)).location, 14);
        }
        // Returning true marks the click as handled, so the map does not apply its default
        // marker-click behaviour.
        return true;
    }

    @Override
    public void onCameraIdle() {
        // Each camera stop reloads pickups for the new view unless the camera is being moved to a
        // chosen pickup.
        if (!isNavigatingToPickup) {
            loadPickupLocations();
        }
    }

    @Override
    public void onMapClick(@NonNull LatLng centre) {
        // The first click only raises the counter from 0 to 1, and the second resets it to 0 and
        // re-enables reloading; so two clicks are needed after a pickup is chosen.
        if (pagerCount == 1) {
            pagerCount = 0;
            isNavigatingToPickup = false;
        } else {
            pagerCount++;
        }
    }
}
