package app.screens;

import app.callbacks.LoadCallback;

import java.io.IOException;

// A profile band that loads its items off the main thread, then shows them on it
public abstract class WineClubBand {

    public abstract void loadItems(LoadCallback callback) throws IOException;

    public abstract void showItems();
}
