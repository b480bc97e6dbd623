/*
 * Supplies the shared EventStoreConfig.DEFAULT on every call and throws a NullPointerException if
 * that constant is null. The nested holder keeps one shared provider instance.
 */
package app.transport.store;

import java.util.Objects;

import inject.InstanceProvider;

public final class DefaultConfigProvider implements InstanceProvider<EventStoreConfig> {
    @Override
    public EventStoreConfig get() {
        EventStoreConfig config = EventStoreConfig.DEFAULT;
        Objects.requireNonNull(config, "Cannot return null from a non-@Nullable @Provides method");
        return config;
    }

    public static final class DefaultConfigHolder {
        public static final DefaultConfigProvider INSTANCE = new DefaultConfigProvider();
    }
}
