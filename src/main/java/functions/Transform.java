/*
 * One-method interface mapping an Object to an Object, allowed to throw.
 */
package functions;

public interface Transform {
    Object apply(Object input) throws Exception;
}
