/*
 * Immutable signal about an object: its type name, the object id and optional metadata.
 */
package com.soltator.jsonModels;

import java.util.HashMap;

public class SignalInput {
    public final SignalType.Name type_name;
    public final Long object_id;
    /**
     * Null when the two-argument constructor was used.
     */
    public final HashMap<String, Object> metadata;

    public SignalInput(SignalType.Name typeName, Long objectId) {
        this(typeName, objectId, null);
    }

    public SignalInput(SignalType.Name typeName, Long objectId, HashMap<String, Object> metadata) {
        this.type_name = typeName;
        this.object_id = objectId;
        this.metadata = metadata;
    }
}
