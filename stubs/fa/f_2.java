package fa;

/**
 * Stand-in for Firebase's analytics connector (only handed around).
 */
public class f_2 {
}
