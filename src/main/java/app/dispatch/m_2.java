package app.dispatch;

/**
 * A fragment strict-mode violation, thrown when its penalty is death.
 */
public class m_2 extends RuntimeException {
}
