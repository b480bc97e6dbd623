package models;

import com.soltator.databasemanager.vivinomodels.TypeOf;

import java.io.Serializable;

// A country or region as the region browser shows it, with the user's score and wine count there
public class RegionDisplay implements Serializable {
    public final long id;
    public final String name;
    public final float score;
    public final int count;
    public final TypeOf type;
    public final String countryCode;
    public final Long regionId;

    public RegionDisplay(long id, String name, float score, int count, TypeOf type, String countryCode, Long regionId) {
        this.id = id;
        this.name = name;
        this.score = score;
        this.count = count;
        this.type = type;
        this.countryCode = countryCode;
        this.regionId = regionId;
    }
}
