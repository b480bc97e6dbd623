package app.config;

// A remote configuration value, as JSON text.
public class ConfigSource {
    public String json;

    public String getValue() {
        return json;
    }
}
