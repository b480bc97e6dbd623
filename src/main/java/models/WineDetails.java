/*
 * Declares no fields or methods.
 */
package models;

public class WineDetails {
}
