package requests;

/**
 * Declares an empty type that has no fields or methods.
 */
public class UserRequest {
}
