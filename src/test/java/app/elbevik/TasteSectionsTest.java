/*
 * Checks the tried-level subtitles of the style and region taste sections. A style counts once the
 * session user has rated it. A region counts once a grape links a rated style to it. The test
 * fills the database and sets the session user, then builds a bare activity only to give the
 * sections a context.
 */
package app.elbevik;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GrapeToRegion;
import com.soltator.databasemanager.vivinomodels.GrapeToWineStyle;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.DaoSession;

@RunWith(RobolectricTestRunner.class)
public class TasteSectionsTest {

    @Test
    public void triedPagesCountTheStylesRatedAndTheRegionsTheirGrapesComeFrom() {
        // The rating row below is stored for user 5, so the session user id must match it or no
        // style would count as tried.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 5).commit();
        for (long id = 1; id <= 2; id++) {
            WineStyle style = new WineStyle();
            style.id = id;
            DaoSession.getWineStyleDao().insert(style);
            Region region = new Region();
            region.id = 100 + id;
            region.name = "Region " + id;
            DaoSession.getRegionDao().insert(region);
        }
        UserWineStyle rated = new UserWineStyle();
        rated.user_id = 5L;
        rated.style_id = 1L;
        rated.ratings_count = 3;
        DaoSession.getUserWineStyleDao().insert(rated);
        // Grape 10 links rated style 1 here and region 101 on the next line, while style 2 and
        // region 102 get no links, which gives one of two in both subtitles.
        DaoSession.getGrapeToWineStyleDao().insert(new GrapeToWineStyle(1L, true, 10L, 1L));
        DaoSession.getGrapeToRegionDao().insert(new GrapeToRegion(1L, 10L, 101L));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertEquals("1 of 2 styles", new StyleTasteSection(activity).getSubtitle(ObjectTypeAdapter.TasteLevel.TRIED));
        assertEquals("1 of 2 regions", new RegionTasteSection(activity).getSubtitle(ObjectTypeAdapter.TasteLevel.TRIED));
    }
}
