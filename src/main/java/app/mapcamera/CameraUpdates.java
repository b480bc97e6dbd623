/*
 * Builds camera updates. newLatLngZoom delegates to the maps CameraUpdateFactory. getFactory
 * returns one shared Factory, whose newCameraPosition gives a new RemoteObject on every call.
 */
package app.mapcamera;

import android.os.RemoteException;

import app.remote.RemoteObject;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class CameraUpdates {
    static final Factory factory = new Factory();

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }

    public static Factory getFactory() {
        return factory;
    }

    public static class Factory {
        public RemoteObject newCameraPosition(CameraPosition position) throws RemoteException {
            return new RemoteObject();
        }
    }
}
