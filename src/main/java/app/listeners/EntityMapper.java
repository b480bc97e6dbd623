/*
 * Copies a backend vintage's fields into a new local Vintage and writes it with insertOrReplace,
 * so an existing row with the same id is overwritten.
 */
package app.listeners;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.VintageBackend;

// Stores a vintage from the backend as a local entity and returns it
public class EntityMapper {

    public static Vintage toEntity(VintageBackend backend, VintageDao dao) {
        Vintage vintage = new Vintage();
        vintage.id = backend.getId();
        // A nested wine object's id wins over the flat wine_id field; the same rule picks image_id
        // two lines below.
        vintage.wine_id = backend.wine != null ? backend.wine.getId() : backend.getWine_id();
        vintage.year = backend.getYear();
        vintage.image_id = backend.image != null ? backend.image.getId() : backend.image_id;
        vintage.local_statistics = backend.getLocal_statistics();
        dao.insertOrReplace(vintage);
        return vintage;
    }
}
