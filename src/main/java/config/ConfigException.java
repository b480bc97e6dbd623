package config;

public class ConfigException extends Exception {

   /**
    * Leaves the message null and skips the emptiness check the other constructors run.
    */
   @Deprecated
    public ConfigException() {
    }

   public ConfigException(String message) {
        super(message);
        q1.e_2.z(message, "Detail message must not be empty");
    }

   public ConfigException(String message, Throwable cause) {
        super(message, cause);
        q1.e_2.z(message, "Detail message must not be empty");
    }
}
