/*
 * CodedException whose constructors each pass code 1002, with an optional message or cause.
 */
package errors;

public class DefaultErrorException extends CodedException {

    private static final long serialVersionUID = -9016496369828887591L;

    public DefaultErrorException() {
        super(1002);
    }

    public DefaultErrorException(String message) {
        super(1002, message);
    }

    public DefaultErrorException(Throwable throwable) {
        super(1002, throwable);
    }
}
