/*
 * Exposes ImageRequestStyles under this package name, adding nothing of its own.
 */
package imageloader;

import images.ImageRequestStyles;

public final class ImageRequestUtils extends ImageRequestStyles {
}
