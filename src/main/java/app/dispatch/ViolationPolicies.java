/*
 * Holds the callback type for policy violations and a wrapper that keeps one such callback.
 */
package app.dispatch;

public final class ViolationPolicies {

    public interface OnViolation {
        void onViolation(ViolationException violation);
    }

    public static class PolicyListener {
        public final OnViolation listener;

        public PolicyListener(OnViolation listener) {
            this.listener = listener;
        }
    }
}
