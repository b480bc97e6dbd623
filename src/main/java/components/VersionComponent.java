package components;

public final class VersionComponent {

    // Reads a version or device value from the object it is given, such as the app's Context.
    public interface Extractor {

        String extract(Object source);
    }
}
