/*
 * Builds a ChatUiController from hand-made chat objects and drives it through the activity-resumed
 * callback of its config's event bus. Resuming a ChatFeedActivity keeps the first presenter type.
 * Resuming any other Activity swaps in a second type that holds that activity and reaches
 * Connected against a local ChatServer.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity;

import com.soltator.activities.MainScreenTest;
import java.util.ArrayList;

import liveagent.ChatServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatUiControllerTest {

    private final ChatServer server = new ChatServer();

    /**
     * The ChatServer field initializer can throw a checked exception, and Java allows that only if
     * every constructor declares it, hence this empty throwing constructor.
     */
    public ChatUiControllerTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("soltator.chat.url");
    }

    @Test
    public void anotherScreenSwapsInTheFullPresenterWhichOpensTheChat() throws Exception {
        // The chat URL is set before any chat objects are built, so they connect to this test's
        // server; stop() clears it again.
        System.setProperty("soltator.chat.url", server.url());
        hf.d_2.b_2 chat = new hf.d_2.b_2("org", "button", "deployment", "pod.example");
        chat.e = new ArrayList<>();
        jf.a_2.b_2 core = new jf.a_2.b_2();
        core.a = new hf.d_2(chat, null);
        ChatUiController.ChatUiConfig config = new ChatUiController.ChatUiConfig();
        config.eventBus = new lj.b_2();
        config.chatSession = new gg.c_2(core.a());
        ChatUiController controller = new ChatUiController(config);
        assertTrue(controller.presenter instanceof sg.a_2);

        // A resumed ChatFeedActivity must leave the presenter type unchanged.
        config.eventBus.onActivityResumed(Robolectric.buildActivity(ChatFeedActivity.class).get());
        assertTrue(controller.presenter instanceof sg.a_2);

        Activity screen = Robolectric.buildActivity(Activity.class).get();
        config.eventBus.onActivityResumed(screen);
        assertTrue(controller.presenter instanceof tg.a_2);
        // The new presenter references the exact activity that was resumed.
        assertSame(screen, controller.presenter.activity.get());
        // Connection happens in the background, so the state is polled until it reads Connected.
        MainScreenTest.await(() -> controller.presenter.r() == bg.h_2.Connected);
        assertEquals(bg.h_2.Connected, controller.presenter.r());
    }
}
