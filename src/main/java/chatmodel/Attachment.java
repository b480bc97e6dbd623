/*
 * Empty model type with no fields or behavior of its own.
 */
package chatmodel;

public class Attachment {
}
