package camera;

import java.util.HashMap;

public final class CaptureSession {

    // Tracking properties of the current capture, sent with its analytics event.
    public static final HashMap<String, String> params = new HashMap<>();
}
