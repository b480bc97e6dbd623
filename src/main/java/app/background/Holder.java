/*
 * A mutable box whose public field holds one result object.
 */
package app.background;

public class Holder {
    public Object result;
}
