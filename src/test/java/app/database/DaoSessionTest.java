/*
 * Tests the greenDAO storage through DaoSession. One test saves a user vintage linked to a
 * vintage, its wine, a label scan and a place, then reloads it and follows each link. It then
 * checks that deleteUserTables removes the user vintage but keeps the vintage. A second test picks
 * a user's newest scan through QueryHelper.uniqueOrdered. A third maps a state name to its code
 * through Address.getStateCode.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import queryhelpers.QueryHelper;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    /**
     * Inserts a user vintage for the user with Created_at set to the given milliseconds and
     * returns it, with the local id assigned by the insert.
     */
    private static UserVintage scanned(long userId, long time) {
        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(userId);
        userVintage.setCreated_at(new Date(time));
        DaoSession.getUserVintageDao().insert(userVintage);
        return userVintage;
    }

    @Test
    public void storesAndLoadsAUserVintageWithItsVintageWineAndLabelScan() {
        Wine wine = new Wine();
        wine.id = 7L;
        wine.name = "Rioja Reserva";
        DaoSession.getWineDao().insert(wine);
        Vintage vintage = new Vintage();
        vintage.id = 70L;
        vintage.wine_id = 7L;
        vintage.year = "2015";
        DaoSession.getVintageDao().insert(vintage);
        LabelScan scan = new LabelScan();
        scan.setMatch_status(MatchStatus.InProgress);
        DaoSession.getLabelScanDao().insert(scan);
        Place place = new Place();
        place.setAddress(new Address());
        place.getAddress().city = "Oslo";
        DaoSession.getPlaceDao().insert(place);
        // The links are set after the insert and saved with update(); the scan then moves from
        // InProgress to Matched, so the loaded scan must show that later status.
        UserVintage userVintage = scanned(3, 1000);
        userVintage.setPlace(place);
        userVintage.setVintage_id(70L);
        userVintage.setLocal_label_id(scan.getLocal_id());
        userVintage.update();
        scan.setMatch_status(MatchStatus.Matched);
        scan.update();

        // The object loaded after flush must be a different instance from the saved one, so the
        // values below come back through storage.
        DaoSession.flush();
        UserVintage loaded = DaoSession.getUserVintageDao().load(userVintage.getLocal_id());
        assertNotSame(userVintage, loaded);
        assertEquals("2015", loaded.getLocal_vintage().getYear());
        assertEquals("Rioja Reserva", loaded.getLocal_vintage().getLocal_wine().getName());
        assertEquals(MatchStatus.Matched, loaded.getLabelScan().getMatch_status());
        // The scan links back to the same user vintage, checked by comparing local ids.
        assertEquals(loaded.getLocal_id(), loaded.getLabelScan().getUserVintage().getLocal_id());
        assertEquals("Oslo", loaded.getPlace().getAddress().city);

        DatabaseHelper.deleteUserTables();
        assertNull(DaoSession.getUserVintageDao().load(userVintage.getLocal_id()));
        // Vintage 70 still loads, so deleteUserTables leaves shared catalog rows like vintages in
        // place.
        assertEquals("2015", DaoSession.getVintageDao().load(70L).getYear());
    }

    @Test
    public void lastScannedVintageIsTheUsersNewest() {
        // User 3 gets scans at 1000, 3000 and 2000, out of order, while user 4's 9000 is the
        // latest overall; the where clause removes it, so the 3000 row must win.
        scanned(3, 1000);
        UserVintage newest = scanned(3, 3000);
        scanned(3, 2000);
        scanned(4, 9000);
        QueryBuilder<UserVintage> builder = DaoSession.getUserVintageDao().queryBuilder();
        builder.where(UserVintageDao.Properties.User_id.eq(3L));
        // With " DESC" on Created_at and a limit of 1, the query returns the single row with the
        // latest creation time.
        UserVintage last = QueryHelper.uniqueOrdered(builder, " DESC",
                new Property[]{UserVintageDao.Properties.Created_at}, 1);
        assertEquals(newest.getLocal_id(), last.getLocal_id());
    }

    @Test
    public void stateCodeFollowsTheStateList() {
        // Texas is found in the app's state list and gives "TX"; Ontario is not in it and gives
        // null.
        assertEquals("TX", Address.getStateCode("Texas", RuntimeEnvironment.getApplication().getResources()));
        assertNull(Address.getStateCode("Ontario", RuntimeEnvironment.getApplication().getResources()));
    }
}
