package config;

import com.soltator.CoreApplication;

public final class ConfigProvider {
    public static final ConfigProvider INSTANCE = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    // The display setting screens are drawn with: a screen whose snapshot differs is recreated.
    public String getValue() {
        return CoreApplication.instance.getPreferences().getString("pref_key_dark_mode", "0");
    }
}
