package com.soltator.databasemanager.othermodels;

public class FlavorGroup {

    // The colour that a review's words of this group are marked in.
    public int getColorResourceId() {
        return soltator.web.app.R.color.ruby_bold;
    }
}
