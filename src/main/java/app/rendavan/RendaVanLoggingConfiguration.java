/*
 * A type with no members, declared Serializable.
 */
package app.rendavan;

import java.io.Serializable;

public class RendaVanLoggingConfiguration implements Serializable {
}
