package com.soltator.camera;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.content.FileStorageUtils;
import events.ScanResultEvent;

// The camera stand-in for a retake; flash and closing have nothing to drive. Its photo goes to the retake screen as a scan result.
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

    // The retake screen finds its photo among the app's images
    @Override
    public void onPhotoTaken(File file) {
        File photo = file == null ? null : new File(FileStorageUtils.getDirectory(), file.getName());
        if (photo != null && file.renameTo(photo)) EventBus.getDefault().post(new ScanResultEvent(photo, true, false));
    }
}
