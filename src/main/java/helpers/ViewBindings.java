/*
 * Exposes ViewLookup as a final class in this package, adding nothing.
 */
package helpers;

import lookup.ViewLookup;

public final class ViewBindings extends ViewLookup {
}
