package gg;

import bg.h_2;

import mj.b_2;

/**
 * Stand-in for the Salesforce chat SDK's chat session: opens the chat of a chat core once, through
 * the app's own chat client, and keeps its state.
 */
public class c_2 {

    public final jf.a_2 core;
    public h_2 state = h_2.Ready;
    public kf.a_2 session;
    private b_2<kf.a_2> opened;

    public c_2(jf.a_2 core) {
        this.core = core;
    }

    public synchronized b_2<kf.a_2> a() {
        if (opened != null) return opened;
        b_2<kf.a_2> result = opened = new b_2<>();
        state = h_2.Connecting;
        try {
            core.a.a().b(core.c, kf.a_2.class).i((async, s) -> {
                session = s;
                state = s.c != null ? h_2.Connected : h_2.Ended;
                result.a(s);
            }).o((async, error) -> {
                state = h_2.Ended;
                result.b(error);
            });
        } catch (RuntimeException e) {
            state = h_2.Ended;
            result.b(e);
        }
        return result;
    }
}
