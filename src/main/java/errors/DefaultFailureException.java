/*
 * Passes the same code, 1002, as DefaultErrorException, but offers only no-argument and message
 * constructors.
 */
package errors;

public class DefaultFailureException extends CodedException {

    private static final long serialVersionUID = -1426533877490484964L;

    public DefaultFailureException() {
        super(1002);
    }

    public DefaultFailureException(String message) {
        super(1002, message);
    }
}
