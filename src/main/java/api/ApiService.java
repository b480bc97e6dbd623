/*
 * Declares the asynchronous operations of a remote service. Each fetch, post or update method
 * takes a request object and returns a Task carrying its typed result, or Void when only
 * completion matters. getClient exposes the HttpClient behind the calls. Calls do not depend on
 * each other in the interface, so no call order is imposed here.
 */
package api;

import java.util.List;

import client.HttpClient;

import models.Price;
import com.soltator.databasemanager.vivinomodels.Review;
import models.SearchResults;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import models.WineDetails;
import models.WineList;

import requests.PriceRequest;
import requests.RatingRequest;
import requests.ReviewsRequest;
import requests.SearchRequest;
import requests.SettingsRequest;
import requests.TokenRequest;
import requests.UserRequest;
import requests.VintageRequest;
import requests.WineDetailsRequest;
import requests.WineListRequest;

import tasks.Task;

public interface ApiService {
    Task<User> fetchUser(UserRequest request);
    Task<WineList> fetchWineList(WineListRequest request);
    Task<Vintage> fetchVintage(VintageRequest request);
    Task<Price> fetchPrice(PriceRequest request);
    HttpClient getClient();
    Task<List<Review>> fetchReviews(ReviewsRequest request);
    Task<Void> postRating(RatingRequest request);
    Task<SearchResults> fetchSearchResults(SearchRequest request);
    Task<WineDetails> fetchWineDetails(WineDetailsRequest request);
    Task<Void> updateSettings(SettingsRequest request);
    /**
     * fetchToken and fetchStatus both take a TokenRequest and both yield a plain String.
     */
    Task<String> fetchToken(TokenRequest request);
    Task<String> fetchStatus(TokenRequest request);
}
