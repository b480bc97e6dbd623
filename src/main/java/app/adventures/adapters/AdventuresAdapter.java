package app.adventures.adapters;

import android.app.Activity;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.List;

import app.adventure.AdventureAdapter;

public class AdventuresAdapter extends AdventureAdapter {
    public List<UserAdventure> items = adventures;

    public AdventuresAdapter(Activity activity) {
        super(activity);
    }

    // Callers replace items; the rows show whatever list it holds now.
    @Override
    public int getItemCount() {
        adventures = items;
        return super.getItemCount();
    }
}
