package tg;

import bg.h_2;

/**
 * Stand-in for the Salesforce chat SDK's full chat presenter: showing it opens the session's chat
 * and follows its state.
 */
public class a_2 extends rg.b_2 {

    public final cg.d_2 feedConfig;
    public final hj.j_2.a_2 callback;
    public final lj.b_2 tracker;
    public final xg.c_2 options;
    public final ah.d_2 preChat;
    public final hg.c_2 timer;

    public a_2(cg.d_2 feedConfig, hj.j_2.a_2 callback, lj.b_2 tracker, xg.c_2 options, ah.d_2 preChat,
               gg.c_2 session, h_2 state, hg.c_2 timer) {
        super(session, state);
        this.feedConfig = feedConfig;
        this.callback = callback;
        this.tracker = tracker;
        this.options = options;
        this.preChat = preChat;
        this.timer = timer;
    }

    @Override
    public void a() {
        if (state == h_2.Connected || state == h_2.Ended) return;
        state = h_2.Connecting;
        session.a().i((async, s) -> state = session.state).o((async, e) -> state = h_2.Ended);
    }
}
