package app.listeners;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.VintageBackend;

// The local vintage with the backend vintage's id, or null
public class VintageMatcher {

    public static Vintage find(VintageBackend backend, VintageDao dao) {
        return backend.getId() == null ? null : dao.load(backend.getId());
    }
}
