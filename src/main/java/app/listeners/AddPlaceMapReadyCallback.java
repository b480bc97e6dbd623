/*
 * Sets up the add-place map once it is ready: it stores the map on the activity, and if a location
 * permission is granted it turns on the my-location layer, reads the last known location through a
 * new LocationFinder, and moves and then animates the camera there. Any exception in that location
 * step is logged and recorded and does not stop the rest. Buildings are then enabled and a
 * LandingDelegate is set as the map listener, with or without permission.
 */
package app.listeners;

import android.content.Context;
import android.location.Location;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.soltator.activities.AddPlaceActivity;

import java.util.Objects;

import app.content.LocationFinder;
import logging.AppLogger;
import app.dispatch2.LandingDelegate;
import app.location.LocationApis;
import app.mapcamera.CameraUpdates;
import app.maps.MapHandle;
import app.maps.MapReadyCallback;
import app.mapsruntime.RemoteCallException;
import app.permissions.PermissionCheck;
import app.remote.RemoteObject;

public class AddPlaceMapReadyCallback implements MapReadyCallback {

	public final AddPlaceActivity activity;

	public AddPlaceMapReadyCallback(AddPlaceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapReady(MapHandle googleMap) {
		AddPlaceActivity addPlaceActivity = activity;
		addPlaceActivity.map = googleMap;

		// A check result of 0 is Android's PERMISSION_GRANTED value, and either fine or coarse
		// permission is enough to enter this branch.
		if (PermissionCheck.checkSelfPermission(addPlaceActivity, "android.permission.ACCESS_FINE_LOCATION") == 0 ||
				PermissionCheck.checkSelfPermission(addPlaceActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
			addPlaceActivity.map.setMyLocationEnabled(true);
			LocationFinder finder = new LocationFinder(addPlaceActivity.getBaseContext());
			finder.listener = addPlaceActivity;
			Location location = null;
			finder.connect(null);
			try {
				Context baseContext = addPlaceActivity.getBaseContext();
				// The last location is read only when apiClient is non-null and fine permission is
				// granted; with coarse permission alone, location stays null.
				if (finder.apiClient != null && PermissionCheck.checkSelfPermission(baseContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {
					location = LocationApis.fusedLocationApi.getLastLocation(finder.apiClient);
				}
				// The camera first jumps to the location at zoom 13, then the animation below
				// moves it to zoom 17 with zero tilt and bearing.
				addPlaceActivity.map.moveCamera(CameraUpdates.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13.0F));
				// Zoom in the Google Map
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
				CameraPosition latLng2 = new CameraPosition(latLng, 17.0F, 0.0F, 0.0F);
				MapHandle map = addPlaceActivity.map;
				RemoteObject cameraUpdate;
				try {
					cameraUpdate = CameraUpdates.getFactory().newCameraPosition(latLng2);
					Objects.requireNonNull(cameraUpdate, "null reference");
				} catch (RemoteException remoteException) {
					throw new RemoteCallException(remoteException);
				}
				try {
					map.delegate.animateCamera(cameraUpdate);
				} catch (RemoteException remoteException) {
					throw new RemoteCallException(remoteException);
				}
			} catch (Exception e) {
				Log.e("AddPlaceActivity", "Exception: " + e);
				AppLogger.getInstance().recordException(e);
			}
		}

		// This runs outside the permission branch, so every ready map gets buildings; a
		// RemoteException here leaves onMapReady as a RemoteCallException.
		try {
			addPlaceActivity.map.delegate.setBuildingsEnabled(true);
		} catch (RemoteException remoteException) {
			throw new RemoteCallException(remoteException);
		}

		addPlaceActivity.map.setMapListener(new LandingDelegate(addPlaceActivity, 6));
	}
}
