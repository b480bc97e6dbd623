/*
 * An eagerly created singleton holding one mutable flag; reads and writes of the flag are not
 * synchronized.
 */
package app.onboarding;

// Whether the onboarding flow is running
public class OnboardingManager {
    static final OnboardingManager instance = new OnboardingManager();
    public boolean active;

    public static OnboardingManager getInstance() {
        return instance;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
