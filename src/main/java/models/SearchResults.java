/*
 * A type with no members of its own.
 */
package models;

public class SearchResults {
}
