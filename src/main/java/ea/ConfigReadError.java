package ea;

// Why a remote configuration value could not be read
public class ConfigReadError {
}
