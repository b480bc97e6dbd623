package imagecrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

// A crop of the source image into the destination, with the options the crop screen reads
public class CropRequest {
    public final Intent intent = new Intent();
    public Bundle options = new Bundle();

    public CropRequest(Uri source, Uri destination) {
        options.putParcelable("com.yalantis.ucrop.InputUri", source);
        options.putParcelable("com.yalantis.ucrop.OutputUri", destination);
    }
}
