/*
 * Builds a fresh EventStoreDatabase on each get() from a context, a name and a schema version.
 * Each value is pulled from its provider at that moment, and nothing is cached here.
 */
package app.transport.store;

import android.content.Context;

import inject.InstanceProvider;

public final class EventStoreFactory implements InstanceProvider<EventStoreDatabase> {
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<String> packageNameProvider;
    public final InstanceProvider<Integer> schemaVersionProvider;

    public EventStoreFactory(
            InstanceProvider<Context> contextProvider,
            InstanceProvider<String> packageNameProvider,
            InstanceProvider<Integer> schemaVersionProvider) {
        this.contextProvider = contextProvider;
        this.packageNameProvider = packageNameProvider;
        this.schemaVersionProvider = schemaVersionProvider;
    }

    @Override
    public EventStoreDatabase get() {
        // intValue() unboxes the version, so a null from its provider throws a
        // NullPointerException before the database is constructed.
        return new EventStoreDatabase(
                contextProvider.get(), packageNameProvider.get(), schemaVersionProvider.get().intValue());
    }
}
