/*
 * Mutable radius and sampling settings, starting at 25 and 1.
 */
package config;

public class ShowcaseConfig {
    public int radius = 25;
    public int sampling = 1;
}
