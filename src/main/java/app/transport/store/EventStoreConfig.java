/*
 * Sets the limits an event store runs under. DEFAULT gives fixed values for all five.
 */
package app.transport.store;

public abstract class EventStoreConfig {

    // 10 MB in all, 200 events a load, 10 s to enter, events kept 7 days, 80 KB a row
    public static final EventStoreConfig DEFAULT = new EventStoreConfig() {
        @Override
        public long getMaxStorageSizeInBytes() {
            // 10 × 1024 × 1024 = 10,485,760 bytes. The 10L literal keeps the product in long
            // arithmetic.
            return 10L * 1024 * 1024;
        }

        @Override
        public int getLoadBatchSize() {
            return 200;
        }

        @Override
        public int getCriticalSectionEnterTimeoutMs() {
            // This is in milliseconds: 10,000 ms, or 10 seconds.
            return 10000;
        }

        @Override
        public long getEventCleanUpAge() {
            // Seven days in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000. The 7L literal
            // keeps the product a long.
            return 7L * 24 * 60 * 60 * 1000;
        }

        @Override
        public int getMaxBlobByteSizePerRow() {
            // 80 × 1024 = 81,920 bytes per row.
            return 80 * 1024;
        }
    };

    public abstract long getMaxStorageSizeInBytes();

    public abstract int getLoadBatchSize();

    public abstract int getCriticalSectionEnterTimeoutMs();

    public abstract long getEventCleanUpAge();

    public abstract int getMaxBlobByteSizePerRow();
}
