/*
 * Describes a destination as a required backend name and priority plus optional extras; builder()
 * returns the concrete TransportContextValue builder, whose build() rejects a missing name or
 * priority.
 */
package runtime;

import priority.PriorityMapping;

// Where events go: a backend, a priority and the backend's extras
public abstract class TransportContext {

    public static Builder builder() {
        return new TransportContextValue.Builder();
    }

    public abstract String getBackendName();

    public abstract byte[] getExtras();

    public abstract PriorityMapping getPriority();

    public abstract static class Builder {
        public abstract Builder setBackendName(String backendName);

        public abstract Builder setPriority(PriorityMapping priority);

        public abstract TransportContext build();
    }
}
