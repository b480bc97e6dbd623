package scanner;

// The camera screen that hosts the wine list guide
public interface CameraFragmentCallback {
    void onGuideShown();

    void onGuideVisible();

    void onGuideDismissed();

    void updateGuideState();
}
