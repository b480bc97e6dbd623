package app.util;

public class StringUtils {

    // From start to end; a negative end counts back from the string's end
    public static String slice(String s, int end, int start) {
        return s.substring(start, end < 0 ? s.length() + end : end);
    }
}
