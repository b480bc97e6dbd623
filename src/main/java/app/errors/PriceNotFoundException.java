/*
 * A checked exception whose message names the vintage id that has no price.
 */
package app.errors;

public class PriceNotFoundException extends Exception {

    public PriceNotFoundException(long vintageId) {
        super("price not found for vintage id: " + vintageId);
    }
}
