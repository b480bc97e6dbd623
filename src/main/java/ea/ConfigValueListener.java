package ea;

import app.config.ConfigSource;

// Hears one read of a remote configuration value: the value, or why it could not be read
public interface ConfigValueListener {
    void onValue(ConfigSource source);

    void onError(ConfigReadError error);
}
