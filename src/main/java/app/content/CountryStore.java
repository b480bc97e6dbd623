/*
 * Reads and writes countries through the local country DAO and decides whether the market is
 * available from the API's country code. isMarketEnabled and isSupported both return
 * isMarketCountry, and save forwards to saveCountry.
 */
package app.content;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.DaoSession;
import app.network.ApiManager;

// Countries known to the app, and whether the user's country has the wine market.
public final class CountryStore {
    public static final List<String> MARKET_COUNTRIES = Arrays.asList("us", "de", "dk", "gb", "fr", "it", "nl", "ch");
    /**
     * getTopCountries returns countries in this order and skips any code with no stored country.
     */
    public static final List<String> TOP_COUNTRIES = Arrays.asList("us", "gb", "de", "fr", "it", "es");

    public static void saveCountry(CountryBackend country) {
        DaoSession.getCountryDao().insertOrReplace(country);
    }

    public static void save(CountryBackend country) {
        saveCountry(country);
    }

    public static ArrayList<Country> getAllCountries() {
        // Returns a new list of all stored countries sorted by name in ascending order.
        return new ArrayList<>(DaoSession.getCountryDao().queryBuilder().orderAsc(CountryDao.Properties.Name).list());
    }

    public static ArrayList<Country> getTopCountries() {
        ArrayList<Country> top = new ArrayList<>();
        for (String code : TOP_COUNTRIES) {
            Country country = DaoSession.getCountryDao().queryBuilder().where(CountryDao.Properties.Code.eq(code)).unique();
            if (country != null) {
                top.add(country);
            }
        }
        return top;
    }

    public static String getCountryName(String code) {
        // The code is lowercased before the lookup, so "US" finds "us"; a null code skips the
        // query.
        Country country = code == null ? null : DaoSession.getCountryDao().queryBuilder()
                .where(CountryDao.Properties.Code.eq(code.toLowerCase())).unique();
        // Falls back to the code as given, so an unknown "XX" returns "XX" and null returns null.
        return country != null ? country.name : code;
    }

    public static boolean hasCountry() {
        return DaoSession.getCountryDao().count() > 0;
    }

    public static boolean isMarketCountry() {
        // The code is lowercased before matching, so "DE" counts; the API's country code must be
        // non-null.
        return MARKET_COUNTRIES.contains(ApiManager.getCountryCode().toLowerCase());
    }

    public static boolean isMarketEnabled() {
        return isMarketCountry();
    }

    public static boolean isSupported() {
        return isMarketCountry();
    }
}
