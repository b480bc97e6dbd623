/*
 * A single untyped function from one object to another; implementers cast the value as needed.
 */
package app.arch;

public interface Mapper {
    Object apply(Object value);
}
