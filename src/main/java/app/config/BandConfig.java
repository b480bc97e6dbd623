package app.config;

// The options a market band was configured with.
public class BandConfig {
    public String type;
    public Integer position;
}
