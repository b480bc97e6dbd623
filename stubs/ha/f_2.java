package ha;

/**
 * Stand-in for the Google Analytics tracker.
 */
public class f_2 extends n_2 {
}
