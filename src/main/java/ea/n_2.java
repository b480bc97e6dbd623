package ea;

import app.config.ConfigSource;

// Hears one read of a remote configuration value: the value, or why it could not be read
public interface n_2 {
    void a(ConfigSource source);

    void b(a_2 error);
}
