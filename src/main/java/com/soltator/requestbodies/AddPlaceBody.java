/*
 * Request body for adding a place, built through two factories that share the private helper of.
 * The helper sets the type name, coordinates, name and website. newLocation then adds category,
 * address and country code. newOnlineShop adds only the category, so address and country_code stay
 * null. The external reference fields are never set here.
 */
package com.soltator.requestbodies;

public class AddPlaceBody {
    public String type;
    public Double lat;
    public Double lng;
    public String name;
    public String category;
    public String address;
    public String country_code;
    public String website;
    public String external_reference_type;
    public String external_reference_id;

    public static AddPlaceBody newLocation(Double lat, Double lng, String category, String address, String countryCode, String website, String name) {
        AddPlaceBody body = of(Type.location, lat, lng, name, website);
        body.category = category;
        body.address = address;
        body.country_code = countryCode;
        return body;
    }

    public static AddPlaceBody newOnlineShop(Double lat, Double lng, String category, String website, String name) {
        AddPlaceBody body = of(Type.onlineshop, lat, lng, name, website);
        body.category = category;
        return body;
    }

    private static AddPlaceBody of(Type type, Double lat, Double lng, String name, String website) {
        AddPlaceBody body = new AddPlaceBody();
        // type holds the enum constant's name, so it is the lowercase string location or
        // onlineshop.
        body.type = type.name();
        body.lat = lat;
        body.lng = lng;
        body.name = name;
        body.website = website;
        return body;
    }

    public enum Type {
        location, onlineshop
    }
}
