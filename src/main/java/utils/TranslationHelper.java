package utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Set;

public class TranslationHelper {

    // The target languages as the translator takes them; the device language when none are stored
    public static String joinLanguages(Set<String> languages) {
        return languages == null || languages.isEmpty() ? Locale.getDefault().getLanguage() : TextUtils.join(",", languages);
    }

    public static class Request {
        public final int count;
        public String text;
        public String from;
        public String languages;

        public Request(int count) {
            this.count = count;
        }
    }
}
