package rg;

import android.app.Activity;

import bg.h_2;

import lj.a_2;

/**
 * Stand-in for the Salesforce chat SDK's chat UI presenter: attached to one activity at a time.
 */
public abstract class b_2 {

    public final gg.c_2 session;
    public a_2<Activity> activity = (a_2<Activity>) a_2.a;
    public h_2 state;

    protected b_2(gg.c_2 session, h_2 state) {
        this.session = session;
        this.state = state;
    }

    // Shows the chat
    public void a() {
    }

    // Lets go of the activity
    public void b() {
        activity = (a_2<Activity>) a_2.a;
    }

    public void c(Activity activity) {
        this.activity = new a_2<>(activity);
    }

    public h_2 r() {
        return state;
    }
}
