package app.screens;

import android.view.View;

import app.profile.BaseSectionList;

// The wine club's "You're in control" section; its sign-up button goes to signupListener.
public class ControlSection {
    public final BaseSectionList list;
    public final View.OnClickListener signupListener;

    public ControlSection(BaseSectionList list, View.OnClickListener signupListener) {
        this.list = list;
        this.signupListener = signupListener;
    }
}
