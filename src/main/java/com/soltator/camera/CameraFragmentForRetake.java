package com.soltator.camera;

// The camera stand-in for a retake; flash and closing have nothing to drive.
public class CameraFragmentForRetake extends CameraFragment {
    public final CameraHelper cameraHelper = new CameraHelper();
    public final Controller controller = new Controller();

    public static class CameraHelper {
        public String flashMode = "flash_off";

        public void setFlashMode(String mode) {
            flashMode = mode;
        }
    }

    public static class Controller {
        public boolean closing;

        public void setClosing(boolean closing) {
            this.closing = closing;
        }
    }
}
