/*
 * Plain holder grouping a service manager, its connection and listener, a running flag, context,
 * mode, Room database and DAO.
 */
package app.background;

import android.content.Context;
import android.content.ServiceConnection;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public class ServiceHolder {
    public ServiceManager manager;
    public ServiceConnection serviceConnection;

    public ServiceManager.Listener managerListener;
    public AtomicBoolean running;

    public Context context;
    public int mode;

    public RoomDatabase database;
    public Object dao;
}
