/*
 * Gives Picasso's Transformation an interface name of this package.
 */
package images;

import com.squareup.picasso.Transformation;

public interface ImageTransformation extends Transformation {
}
