package app.util;

public class LocaleUtil {

    // "en-US" and "en_US" both give "en_US"; null gives ""
    public static String normalizeLocaleCode(String code) {
        return code == null ? "" : code.replace('-', '_');
    }
}
