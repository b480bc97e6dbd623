/*
 * Checked exception that carries a public int code alongside an optional message or cause.
 * Subclasses pass a fixed value, e.g. 1002 or 1009.
 */
package errors;

public class CodedException extends Exception {

    private static final long serialVersionUID = 3731842424390998726L;

    /**
     * Public and non-final, so callers can change it after construction.
     */
    public int code;

    public CodedException(int code) {
        this.code = code;
    }

    public CodedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CodedException(int code, Throwable throwable) {
        super(throwable);
        this.code = code;
    }
}
