/*
 * Tests three separate content rules. Top lists fetched from a local BackendServer are stored, and
 * a later partial save keeps the fields it leaves out. A noisy photo over 1 MiB is recompressed
 * for upload to 1 MiB or less while keeping its 1500-pixel width. In the tweak list, a feature
 * value that is not a number is not stored as an override, while a numeric one overrides the
 * flag's own value.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DaoSession;
import app.network.ApiManager;
import app.profile.TweakAdapter;
import backend.BackendServer;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest {

    @Test
    public void topListsAreStoredAndAPartialUpdateKeepsStoredFields() throws Exception {
        BackendServer server = new BackendServer(0).use();
        try {
            ApiManager.reset();
            List<TopListBackend> lists = ApiManager.getInstance().getService().getTopLists(0, "editorial", "us", null, false).execute().body();
            TopListRepository.saveTopLists(lists);
            assertEquals("Best Reds under $30", DaoSession.getTopListDao().load(1L).getName());

            // The update carries only an id and a description, so a kept name shows that
            // saveTopList merges it into the stored row rather than replacing it.
            TopListBackend update = new TopListBackend();
            update.id = 1L;
            update.setDescription("Ten reds");
            TopListRepository.saveTopList(update);
            // detachAll empties the DAO's identity scope, so the loads below read the row from the
            // database instead of returning the cached object.
            DaoSession.getTopListDao().detachAll();
            assertEquals("Best Reds under $30", DaoSession.getTopListDao().load(1L).getName());
            assertEquals("Ten reds", DaoSession.getTopListDao().load(1L).getDescription());
        } finally {
            server.stop();
            System.clearProperty("soltator.api.url");
        }
    }

    @Test
    public void storyPhotoOverOneMegabyteIsRecompressedUnderIt() throws Exception {
        // Random opaque pixels from a fixed seed compress poorly and the same way on every run, so
        // a quality-100 JPEG of 1500 by 1500 exceeds 1048576 bytes (1024 × 1024).
        Bitmap noise = Bitmap.createBitmap(1500, 1500, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int y = 0; y < 1500; y++) for (int x = 0; x < 1500; x++) noise.setPixel(x, y, random.nextInt() | 0xff000000);
        File photo = new File(CoreApplication.instance.getCacheDir(), "story.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            noise.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        assertTrue(photo.length() > 1048576);

        File upload = ImageCompressor.compressForUpload(photo.getPath());
        assertTrue(upload.length() <= 1048576 && upload.length() > 0);
        // The width stays 1500, so the size was brought under 1 MiB without scaling the image
        // down.
        assertEquals(1500, BitmapFactory.decodeFile(upload.getPath()).getWidth());
    }

    @Test
    public void numberTweakRefusesTextAndAnOverrideWinsOverTheValue() {
        // Overrides are emptied and ugc_reporting gets the value "1", so the 0 read at the end can
        // only come from the override typed in.
        FeatureFlags.getInstance().setOverrides(Collections.emptyMap());
        FeatureFlags.getInstance().setValues(Collections.singletonMap("ugc_reporting", "1"));
        TweakAdapter adapter = new TweakAdapter();
        RecyclerView list = new RecyclerView(CoreApplication.instance);
        list.setLayoutManager(new LinearLayoutManager(CoreApplication.instance));
        list.setAdapter(adapter);
        // Measuring and laying out the list makes the RecyclerView bind rows; the row is then
        // found by FeatureKey ordinal, so row order follows the enum's declaration order.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 100000);
        TweakAdapter.TweakViewHolder row = (TweakAdapter.TweakViewHolder) list.findViewHolderForAdapterPosition(FeatureKey.ugc_reporting.ordinal());

        row.valueInput.setText("often");
        assertFalse(FeatureFlags.getInstance().getOverrides().containsKey("ugc_reporting"));
        row.valueInput.setText("0");
        assertEquals(0, FeatureFlags.getInstance().getLong(FeatureKey.ugc_reporting));
    }
}
