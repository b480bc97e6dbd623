/*
 * Immutable body for creating a wine: name, winery, region, description, style, a type id and
 * grape ids. The constructor takes camelCase parameters, but the fields use the snake_case names
 * that become the JSON keys. type_id is a primitive int, so it is never null.
 */
package com.soltator.requestbodies;

import java.util.List;

public class CreateNewLightWineBody {
    public final String name;
    public final String winery_name;
    public final String region;
    public final String description;
    public final String style;
    public final int type_id;
    public final List<Long> grape_ids;

    public CreateNewLightWineBody(String name, String wineryName, String region, String description, String style, int typeId, List<Long> grapeIds) {
        this.name = name;
        this.winery_name = wineryName;
        this.region = region;
        this.description = description;
        this.style = style;
        this.type_id = typeId;
        this.grape_ids = grapeIds;
    }
}
