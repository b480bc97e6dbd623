/*
 * Holds one untyped value, readable through the field or value().
 */
package app.data;

public class Payload {
    public Object value;

    public Object value() {
        return value;
    }
}
