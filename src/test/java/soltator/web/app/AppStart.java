/*
 * Runs one Robolectric test that starts the local backend on a free port, signs a user in, and
 * follows the app from its launcher activity to the home screen. The splash's next intent, taken
 * from its shadow, builds the main activity, and the test waits for that activity's first tab to
 * load its feed. The test prints the tab classes and every visible text and draws the window into
 * a PNG before asserting the tab count. The finally block stops the server and clears the API URL
 * property whatever fails.
 */
package soltator.web.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MainScreenTest;
import com.soltator.activities.SplashActivity;
import com.soltator.elbevik.MerchandizingFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.auth.EmailLoginThread;
import app.network.ApiManager;
import backend.BackendServer;
import feed.MarketCardType;

// The start command (README): the launcher under Robolectric against the backend stand-in, for a
// user signed in through the app's e-mail sign-in; prints what the first screen holds and saves it to target/app-start.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStart {

    @Test
    public void splashOpensTheHomeScreenWithItsTabs() throws Exception {
        // Port 0 lets the system pick a free port; use() sets soltator.api.url and the two
        // translator URL properties to this server's address.
        BackendServer server = new BackendServer(0).use();
        ApiManager.reset();
        try {
            // run() is called directly, so the sign-in completes on the test thread before the
            // splash is built instead of racing it on another thread.
            new EmailLoginThread("ann@example.com", "secret1", true).run();

            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no launcher activity in the manifest", launch);
            assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

            // The splash hands on from a thread of its own.
            MainScreenTest.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            // await only peeks, which leaves the intent queued; getNextStartedActivity then takes
            // it off the queue.
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertNotNull("the splash started nothing", next);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

            // Building from the splash's own intent keeps any extras the splash passed on.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The first tab, the shop of a signed-in user, loads its bands from the backend on a
            // thread of its own.
            MerchandizingFragment shop = (MerchandizingFragment) main.pagerAdapter.fragmentAt(0);
            // Ready means the LOADING placeholder card is gone and the adapter holds more than one
            // item.
            MainScreenTest.await(() -> !shop.feedAdapter.cards.contains(MarketCardType.LOADING) && shop.feedAdapter.getItemCount() > 1);
            TabLayout tabs = main.binding.tabs;
            System.out.println("== First screen: " + main.getClass().getSimpleName());
            for (int i = 0; i < tabs.getTabCount(); i++)
                System.out.println("tab " + i + ": " + main.pagerAdapter.getItem(i).getClass().getSimpleName()); // icons only, no tab texts
            List<String> texts = new ArrayList<>();
            collectTexts(main.getWindow().getDecorView(), texts);
            for (String text : texts) System.out.println("text: " + text);

            View root = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // NATIVE graphics mode makes this draw real pixels; the bitmap has the decor view's
            // laid-out size.
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and FileOutputStream throws if the
            // target folder does not exist.
            File png = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Screenshot: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");

            // The tab count is asserted last, so the printout and the screenshot are produced even
            // when the count is wrong.
            assertEquals(4, tabs.getTabCount());
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    /**
     * Depth-first, in child order: a view that is not shown cuts off its whole branch, and empty
     * texts are left out; buttons are included because they are TextViews.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
