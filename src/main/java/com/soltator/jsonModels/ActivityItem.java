/*
 * Holds one activity entry whose payload arrives as a loosely typed object and becomes a concrete
 * model on demand. A static table maps type names to model classes. getObject looks up the class
 * for object_type's enum name. If the stored object is not already of that class, getObject
 * converts it through the shared Gson instance and writes the result back into the field, so later
 * calls return it directly.
 */
package com.soltator.jsonModels;

import app.core.ApiClient;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ActivityItem extends ActivityItemBase {
    private static final Map<String, Class<?>> OBJECT_TYPES = new HashMap<>();

    static {
        OBJECT_TYPES.put("story", StoryBackend.class);
        OBJECT_TYPES.put("toplist", TopListBackend.class);
        OBJECT_TYPES.put("user", UserBackend.class);
        OBJECT_TYPES.put("style", WineStyleBackend.class);
        OBJECT_TYPES.put("web_content", WebContent.class);
        // menu_scan maps to WebContent as well, so both types convert to the same class.
        OBJECT_TYPES.put("menu_scan", WebContent.class);
    }

    public Long subject_id;
    public Date created_at;
    public ActivityObjectType object_type;
    public ActivityVerb verb;
    public Object object;

    /** The object as the class its object_type names; JSON is converted on first use. */
    public Object getObject() {
        // A null object_type, or a name missing from the table, yields no class, and the object is
        // returned unchanged.
        Class<?> type = object_type == null ? null : OBJECT_TYPES.get(object_type.name());
        if (type != null && object != null && !type.isInstance(object)) {
            // Writing the object to a JSON tree and reading it back as the target class turns, for
            // example, a map that Gson produced for the untyped field into a StoryBackend.
            object = ApiClient.GSON.fromJson(ApiClient.GSON.toJsonTree(object), type);
        }
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Date getCreated_at() {
        return created_at;
    }
}
