package jf;

import android.util.Log;

import chat.ChatContext;

import hf.d_2;

import mj.a_2;
import mj.b_2;

/**
 * Stand-in for the Salesforce chat SDK's session handler: hands the opened session on to the
 * chat's async; a failed or closed request ends the session instead.
 */
public class c_2 implements a_2.ResultHandler<kf.a_2>, a_2.ErrorHandler, a_2.CompleteHandler {

    public final d_2 config;
    public final b_2<kf.a_2> session;
    public final ChatContext request;
    public final qi.a_2 connection;

    public c_2(d_2 config, b_2<kf.a_2> session, ChatContext request, qi.a_2 connection) {
        this.config = config;
        this.session = session;
        this.request = request;
        this.connection = connection;
    }

    @Override
    public void a(a_2<kf.a_2> async, kf.a_2 result) {
        session.a(result);
    }

    @Override
    public void b(a_2<?> async, Throwable error) {
        Log.w("LiveAgent", "Chat could not start: " + error);
    }

    @Override
    public void c(a_2<?> async) {
        // No effect once a session was handed on
        session.a(new kf.a_2(kf.a_2.ENDED, config.y, null));
    }
}
