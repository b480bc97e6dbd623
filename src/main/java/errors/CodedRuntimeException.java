/*
 * Unchecked counterpart of CodedException with a public code, set to 0 by the no-argument
 * constructor.
 */
package errors;

public class CodedRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 7906596804233893092L;
    public int code;

    public CodedRuntimeException(int code) {
        this.code = code;
    }

    public CodedRuntimeException() {
        this.code = 0;
    }
}
