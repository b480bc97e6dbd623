/*
 * Picasso image target type that adds no members of its own.
 */
package app.image;

import com.squareup.picasso.Target;

public interface BitmapTarget extends Target {
}
