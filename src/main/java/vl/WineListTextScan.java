/*
 * Declares only an empty listener type with no methods.
 */
package vl;

public class WineListTextScan {
    public interface ResultListener {
    }
}
