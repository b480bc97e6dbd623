package app.content;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;

import java.util.ArrayList;

import app.database.DaoSession;

public final class RegionMapper {

    // The stored region with the backend's id, made when it is not stored yet.
    public static Region map(WineStyleBackend.MyRegion backend) {
        if (backend == null || backend.getId() == null) {
            return null;
        }
        Region region = DaoSession.getRegionDao().load(backend.getId());
        if (region == null) {
            region = new Region();
            region.id = backend.getId();
            DaoSession.getRegionDao().insert(region);
        }
        return region;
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
