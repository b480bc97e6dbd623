package app.config;

// The feed a market band is shown in.
public interface BandConfig {
}
