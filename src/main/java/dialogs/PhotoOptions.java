package dialogs;

public final class PhotoOptions {

    // In the order the photo source dialog lists them.
    public enum Option {
        TakePhoto, UseLastPhoto, Gallery
    }
}
