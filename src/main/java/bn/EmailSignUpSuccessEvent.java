/*
 * An event with no data; its type alone is the message.
 */
package bn;

public class EmailSignUpSuccessEvent {
}
