/*
 * Holds a created record's id and whether creation succeeded.
 */
package dto;

public class CreatedCase {
    public String id;
    public boolean success;
}
