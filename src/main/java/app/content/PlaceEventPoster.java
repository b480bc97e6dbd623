package app.content;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.jsonModels.PlaceBackend;

import org.greenrobot.eventbus.EventBus;

import app.database.DaoSession;

// Stores places the backend sends, keeping the local id of a place already stored.
public final class PlaceEventPoster {

    public static void savePlace(PlaceBackend place, boolean onlineShop) {
        if (place.local_id == null && place.id != null) {
            Place stored = DaoSession.getPlaceDao().queryBuilder().where(PlaceDao.Properties.Id.eq(place.id)).unique();
            if (stored != null) {
                place.local_id = stored.local_id;
            }
        }
        DaoSession.getPlaceDao().insertOrReplace(place);
    }

    // Stores the place, then tells subscribers of PlaceBackend about it.
    public static void post(PlaceBackend place, boolean onlineShop) {
        savePlace(place, onlineShop);
        EventBus.getDefault().post(place);
    }
}
