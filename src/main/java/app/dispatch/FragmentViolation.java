package app.dispatch;

/**
 * A fragment strict-mode violation, thrown when its penalty is death.
 */
public class FragmentViolation extends RuntimeException {
}
