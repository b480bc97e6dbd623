/*
 * Checked exception whose message constructors reject an empty detail message after passing it to
 * the superclass; the deprecated no-argument constructor leaves the message unset.
 */
package config;

public class ConfigException extends Exception {

   @Deprecated
    public ConfigException() {
    }

   public ConfigException(String message) {
        super(message);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(message, "Detail message must not be empty");
    }

   public ConfigException(String message, Throwable cause) {
        super(message, cause);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(message, "Detail message must not be empty");
    }
}
