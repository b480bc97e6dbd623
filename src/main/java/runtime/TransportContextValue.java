/*
 * Concrete TransportContext with final fields, equality over the name, the extras bytes and the
 * priority, and a builder as the way in from other packages.
 */
package runtime;

import java.util.Arrays;
import java.util.Objects;

import priority.PriorityMapping;

public final class TransportContextValue extends TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final PriorityMapping priority;

    /**
     * Package-private, so other packages go through Builder.build(), which checks the required
     * fields first.
     */
    TransportContextValue(String backendName, byte[] extras, PriorityMapping priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String getBackendName() {
        return backendName;
    }

    @Override
    public byte[] getExtras() {
        return extras;
    }

    @Override
    public PriorityMapping getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContextValue)) {
            return false;
        }
        TransportContextValue that = (TransportContextValue) o;
        // Arrays.equals compares the extras by content, and two null arrays count as equal;
        // backendName.equals needs a non-null name, which build() ensures.
        return backendName.equals(that.backendName) && Arrays.equals(extras, that.extras) && priority == that.priority;
    }

    @Override
    public int hashCode() {
        // Mixes the content hash of extras into the field hash so that equal objects hash alike; a
        // null extras array adds 0.
        return Objects.hash(backendName, priority) * 31 + Arrays.hashCode(extras);
    }

    @Override
    public String toString() {
        return "TransportContext(" + backendName + ", " + priority + ")";
    }

    public static final class Builder extends TransportContext.Builder {
        public String backendName;
        public byte[] extras;
        public PriorityMapping priority;

        @Override
        public Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        @Override
        public Builder setPriority(PriorityMapping priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public TransportContext build() {
            // Both setters must have been given non-null values; otherwise building fails with
            // IllegalStateException instead of producing a partial context.
            if (backendName == null || priority == null) {
                throw new IllegalStateException("Missing required properties: backendName priority");
            }
            return new TransportContextValue(backendName, extras, priority);
        }
    }
}
