package app.screens;

import android.view.View;

import app.profile.BaseSectionList;

import com.soltator.jsonModels.WineClub;

// The wine club's "Get to know the basics" section; the info icon goes to infoListener.
public class BasicsSection {
    public final BaseSectionList list;
    public final WineClub club;
    public final View.OnClickListener infoListener;

    public BasicsSection(BaseSectionList list, WineClub club, View.OnClickListener infoListener) {
        this.list = list;
        this.club = club;
        this.infoListener = infoListener;
    }
}
