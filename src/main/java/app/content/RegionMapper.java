package app.content;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;

import java.util.ArrayList;

import app.database.DaoSession;

public final class RegionMapper {

    // The region as the backend sends it (its name, country and text), stored over an older copy.
    public static Region map(WineStyleBackend.MyRegion backend) {
        if (backend == null || backend.getId() == null) {
            return null;
        }
        DaoSession.getRegionDao().insertOrReplace(backend);
        return backend;
    }

    // Missing lists become empty ones, so screens can show a region without null checks.
    public static RegionBackend normalize(RegionBackend region) {
        if (region != null) {
            if (region.grapes == null) {
                region.grapes = new ArrayList<>();
            }
            if (region.parentRegions == null) {
                region.parentRegions = new ArrayList<>();
            }
            if (region.subRegions == null) {
                region.subRegions = new ArrayList<>();
            }
        }
        return region;
    }
}
