/*
 * Final subclass adding nothing; it shares FontCache's static typeface map.
 */
package fonts;

public final class FontLoader extends FontCache {
}
