/*
 * CodedException built with code 1009 and a required message.
 */
package errors;

public class InvalidInputException extends CodedException {

    private static final long serialVersionUID = 6908339749836826785L;

    public InvalidInputException(String message) {
        super(1009, message);
    }
}
