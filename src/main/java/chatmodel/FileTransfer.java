/*
 * Empty model type with no fields or methods at all.
 */
package chatmodel;

public class FileTransfer {
}
