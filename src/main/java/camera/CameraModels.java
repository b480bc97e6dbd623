package camera;

import java.util.ArrayList;
import java.util.List;

public final class CameraModels {

    // Device models whose camera preview runs in landscape; none is known yet.
    public static final List<String> LANDSCAPE = new ArrayList<>();
}
