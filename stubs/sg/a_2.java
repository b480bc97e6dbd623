package sg;

import bg.h_2;

import lj.b_2;

/**
 * Stand-in for the Salesforce chat SDK's minimized chat presenter: holds the session while no chat
 * screen shows; it shows nothing itself.
 */
public class a_2 extends rg.b_2 {

    public final b_2 tracker;
    public final int maxUnread;
    public final int x;
    public final int y;

    public a_2(gg.c_2 session, b_2 tracker, int maxUnread, int x, int y) {
        super(session, session != null ? session.state : h_2.Ready);
        this.tracker = tracker;
        this.maxUnread = maxUnread;
        this.x = x;
        this.y = y;
    }
}
