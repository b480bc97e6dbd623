package app.items;

import androidx.appcompat.app.AppCompatActivity;

// A wine row of a search list: its screen, the listener its order dialog reports to, and whether it lists merchants
public class WineRowItem {
    public AppCompatActivity activity;
    public Object listener;
    public boolean merchantSearch;
}
