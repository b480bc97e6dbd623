/*
 * An empty class with no state or behaviour.
 */
package models;

public class WineList {
}
