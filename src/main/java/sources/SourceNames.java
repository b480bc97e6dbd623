package sources;

// The analytics value of a screen's source number
public class SourceNames {

    public static String nameOf(int source) {
        return String.valueOf(source);
    }
}
