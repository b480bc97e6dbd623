package app.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.CameraPosition;

// The app's side of a map: it keeps the camera and settings (the map itself is a stand-in that draws nothing)
public class MapHandle {
    public final Delegate delegate = new Delegate();
    public CameraPosition cameraPosition;
    public boolean myLocationEnabled;
    public Object mapListener;

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
    }

    public void setMapListener(Object listener) {
        mapListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public static class Delegate {
        public Object lastAnimation;
        public boolean buildingsEnabled;

        public void animateCamera(Object update) throws RemoteException {
            lastAnimation = update;
        }

        public void setBuildingsEnabled(boolean enabled) throws RemoteException {
            buildingsEnabled = enabled;
        }
    }
}
