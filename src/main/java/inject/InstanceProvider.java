/*
 * Supplies an instance of T on each call to get.
 */
package inject;

public interface InstanceProvider<T> {
    T get();
}
