/*
 * Keeps three Kotlin no-argument functions, one per photo source. Their order is the same as
 * PhotoOptions.Option's constants: take photo, last photo, gallery.
 */
package dialogs;

import kotlin.jvm.functions.Function0;

public class PhotoSourceDialog {
    public final Function0<?> onTakePhoto;
    public final Function0<?> onUseLastPhoto;
    public final Function0<?> onGallery;

    public PhotoSourceDialog(Function0<?> onTakePhoto, Function0<?> onUseLastPhoto, Function0<?> onGallery) {
        this.onTakePhoto = onTakePhoto;
        this.onUseLastPhoto = onUseLastPhoto;
        this.onGallery = onGallery;
    }
}
