/*
 * Supplies EventStoreDatabase.SCHEMA_VERSION, boxed to Integer, on every call, and the nested
 * holder keeps one shared provider instance.
 */
package app.transport.store;

import inject.InstanceProvider;

public final class SchemaVersionProvider implements InstanceProvider<Integer> {

    @Override
    public Integer get() {
        return EventStoreDatabase.SCHEMA_VERSION;
    }

    public static final class SchemaVersionHolder {
        public static final SchemaVersionProvider INSTANCE = new SchemaVersionProvider();
    }
}
