/*
 * Holds a country string, set directly or through its setter.
 */
package helpers;

public class RegionUpdater {
    public String country;

    public void setCountry(String country) {
        this.country = country;
    }
}
