/*
 * Chooses and swaps the chat presenter. The constructor adds the controller to config.eventBus and
 * starts with a tg.a_2 presenter when debugEnabled is set, or an sg.a_2 presenter otherwise.
 * Later, resumePresenter or a qualifying d(Activity) callback replaces an sg.a_2 presenter with a
 * tg.a_2 one built by rebuildPresenter. Each replacement carries over the old presenter's r()
 * value, and every argument comes from the shared ChatUiConfig.
 */
package app.chat;

import android.app.Activity;

import bg.h_2;

import cg.d_2;

import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity;
import com.salesforce.android.chat.ui.internal.prechat.PreChatActivity;

import gg.c_2;

import hj.j_2;

public class ChatUiController implements lj.b_2.b_3 {

    public final ChatUiConfig config;
    public lj.a_2<Activity> activityRef = (lj.a_2<Activity>) lj.a_2.a;
    public rg.b_2 presenter;

    public ChatUiController(ChatUiConfig config) {
        this.config = config;
        // Adds this controller to the eventBus collection c before any presenter is set; nothing
        // in this class removes it again.
        config.eventBus.c.add(this);

        if (config.debugEnabled) {
            // In debug mode presenter is still null here, so rebuildPresenter starts the tg.a_2
            // presenter from h_2.Ready.
            rebuildPresenter();
        } else {
            this.presenter = new sg.a_2(
                    config.chatSession,
                    config.eventBus,
                    2,
                    0,
                    0
            );
        }
    }

    public void resumePresenter() {
        this.presenter.b();

        // Only an sg.a_2 presenter is swapped, and b() has already run on it; once it is replaced
        // by tg.a_2, later calls skip this block.
        if (presenter instanceof sg.a_2) {
            rebuildPresenter();
            if (activityRef.d()) {
                Activity activity = activityRef.get();
                // When activityRef.d() holds, a new lj.a_2 is built from the same activity and
                // that activity is handed to the new presenter through c.
                activityRef = new lj.a_2<>(activity);
                presenter.c(activity);
            }
        }
    }

    public final void rebuildPresenter() {
        h_2 state = this.presenter != null ? this.presenter.r() : h_2.Ready;
        this.presenter = new tg.a_2(
                config.feedConfig,
                config.callback,
                config.eventBus,
                config.sessionOptions,
                config.preChatConfig,
                config.chatSession,
                state,
                new hg.c_2()
        );
    }

    @Override
    public void d(Activity activity) {
        // ChatFeedActivity and PreChatActivity never trigger the swap; for any other activity the
        // new presenter gets c(activity) and then a().
        if (presenter instanceof sg.a_2
                && !((activity instanceof ChatFeedActivity) || (activity instanceof PreChatActivity))) {
            rebuildPresenter();
            presenter.c(activity);
            presenter.a();
        }
    }

    public static class ChatUiConfig {

        public d_2 feedConfig;
        public j_2.a_2 callback;
        public lj.b_2 eventBus;
        public xg.c_2 sessionOptions;
        public ah.d_2 preChatConfig;
        public c_2 chatSession;
        public boolean debugEnabled;

    }

}
