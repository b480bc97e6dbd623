/*
 * Retrofit declarations of the backend calls; Retrofit generates the implementation, and every
 * method returns a Call that sends nothing until executed or enqueued. Token calls send form
 * fields, most writes send a JSON body through the converter, uploads use multipart, and lookups
 * build paths and queries. In Retrofit a null boxed @Query or @Field argument is left out of the
 * request, while a null @Path or @Body argument throws IllegalArgumentException when the request
 * is built; primitive arguments are always sent.
 */
package com.soltator.retrofit;

import app.cms.FullContent;


import com.google.gson.JsonObject;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Announcement;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.LightVintage;
import com.soltator.jsonModels.LightWine;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.Referral;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.UserRole;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.jsonModels.WineClubPayment;
import com.soltator.jsonModels.WineClubReason;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.models.TakeoverBanner;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.requestbodies.CreateNewLightWineBody;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;
import com.soltator.restmanager.vivinomodels.WineStyleLevelBackend;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.jsonModels.SignalInput;
import com.google.gson.JsonArray;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's backend. Paths are relative to ApiClient.getBaseUrl().
 */
public interface SoltatorGoRestInterface {
    // Sessions
    @FormUrlEncoded
    @POST("oauth2/token")
    Call<OAuth> requestOAuthTokenLogin(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password, @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

    /**
     * Exchanges a refresh token for a new OAuth; the caller supplies the grant_type value.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    Call<OAuth> refreshOAuthToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken);

    /**
     * The network argument is sent as grant_type, with the social id and token as the other form
     * fields.
     */
    @FormUrlEncoded
    @POST("oauth2/token")
    Call<OAuth> socialToken(@Field("grant_type") String network, @Field("social_id") String id, @Field("social_token") String token);

    @POST("logout")
    Call<Void> logout();

    /**
     * Sends both tokens as form fields to the expire endpoint; the reply is discarded.
     */
    @FormUrlEncoded
    @POST("oauth2/expire")
    Call<Void> expireToken(@Field("access_token") String accessToken, @Field("refresh_token") String refreshToken);

    // Users
    @GET("user")
    Call<UserBackend> getUser(@Query("user_id") String userId);

    /**
     * The HashMap is written as a JSON object by the body converter, its keys becoming the field
     * names.
     */
    @POST("users")
    Call<UserBackend> createUnregisteredUser(@Body HashMap<String, Object> fields);

    /**
     * Sends the JsonObject unchanged as the PUT body and parses the updated UserBackend.
     */
    @PUT("users/{user_id}")
    Call<UserBackend> updateUserSettings(@Path("user_id") Long userId, @Body JsonObject settings);

    /**
     * Numeric-id overload; both include flags are primitive booleans, so true or false is sent
     * every time.
     */
    @GET("users/{user_id}")
    Call<UserBackend> getUserInfo(@Path("user_id") long userId, @Query("include_statistics") boolean statistics, @Query("include_relationship") boolean relationship);

    /**
     * Same path as the long overload, but {user_id} is filled with text, URL-encoded into one
     * segment.
     */
    @GET("users/{user_id}")
    Call<UserBackend> getUserInfo(@Path("user_id") String seoName, @Query("include_statistics") boolean statistics, @Query("include_relationship") boolean relationship);

    /**
     * Removes the user's image; nothing is parsed from the reply.
     */
    @DELETE("users/{user_id}/image")
    Call<Void> deleteUserImage(@Path("user_id") long userId);

    /**
     * Deletes the resource at users/{user_id}; the reply is discarded.
     */
    @DELETE("users/{user_id}")
    Call<Void> deleteUser(@Path("user_id") long userId);

    @Multipart
    @PUT("users/{user_id}/background_image")
    Call<UserBackend> updateUserBackgroundImage(@Path("user_id") long userId, @Part MultipartBody.Part image);

    /**
     * Posts a SignalInput for the user; the reply is discarded.
     */
    @POST("users/{user_id}/signals")
    Call<Void> sendSignal(@Path("user_id") long userId, @Body SignalInput signal);

    /**
     * Lists UserRole entries for the given user id.
     */
    @GET("users/{user_id}/roles")
    Call<List<UserRole>> getUserRoles(@Path("user_id") long userId);

    /**
     * merge is an int form field, so it is sent even when 0.
     */
    @FormUrlEncoded
    @POST("user/merge")
    Call<Void> mergeUser(@Field("access_token") String accessToken, @Field("merge") int merge);

    /**
     * Form-encoded PUT sending the token field for the user.
     */
    @FormUrlEncoded
    @PUT("users/{user_id}/push_token")
    Call<Void> registerPushToken(@Path("user_id") Long userId, @Field("token") String token);

    /**
     * Paged list; page and per_page are primitives and sent with every call.
     */
    @GET("users/featured")
    Call<List<UserBackend>> getFeaturedUsers(@Query("page") int page, @Query("per_page") int perPage);

    /**
     * Paged ranking; a null country leaves country_code out of the query.
     */
    @GET("users/top")
    Call<Ranks> topUsers(@Query("country_code") String country, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * {network} is filled with the SocialNetwork's toString() text; id and token go as form
     * fields.
     */
    @FormUrlEncoded
    @POST("social_networks/{network}/connect")
    Call<Void> connectToSocialNetwork(@Path("network") SocialNetwork network, @Field("social_id") String id, @Field("social_token") String token);

    /**
     * Same {network} substitution, but id and token travel as query parameters.
     */
    @GET("social_networks/{network}/friends")
    Call<List<UserBackend>> getSocialFriends(@Path("network") SocialNetwork network, @Query("social_id") String id, @Query("social_token") String token);

    /**
     * Sends the token as a form field; the reply is parsed as a UserBackend list.
     */
    @FormUrlEncoded
    @POST("social_networks/gmail/contacts")
    Call<List<UserBackend>> importGmailContacts(@Field("token") String token);

    /**
     * start and limit are primitives, so both are sent even as 0.
     */
    @GET("users/{user_id}/notifications")
    Call<List<UserNotificationBackend>> getUserNotifications(@Path("user_id") long userId, @Query("start") long start, @Query("limit") int limit);

    /**
     * Reads the notification settings as a Notification list.
     */
    @GET("users/{user_id}/notification_settings")
    Call<List<Notification>> getUserNotificationsSettings(@Path("user_id") long userId);

    @GET("users/{user_id}/offline_places")
    Call<List<PlaceBackend>> getUserOfflinePlaces(@Path("user_id") long userId);

    /**
     * Creates a place from AddPlaceBody and returns the stored PlaceBackend.
     */
    @POST("users/{user_id}/places")
    Call<PlaceBackend> addPlace(@Path("user_id") long userId, @Body AddPlaceBody body);

    /**
     * latLng goes out as ll; a null query is omitted, leaving only the location.
     */
    @GET("places/nearby")
    Call<List<PlaceBackend>> getNearByPlaces(@Query("ll") String latLng, @Query("query") String query);

    /**
     * limit is a long here and is sent with every call.
     */
    @GET("users/{user_id}/wine_styles")
    Call<List<UserWineStyleBackend>> getUserStyles(@Path("user_id") long userId, @Query("limit") long limit);

    /**
     * Single style for the user, addressed by both ids in the path.
     */
    @GET("users/{user_id}/wine_styles/{style_id}")
    Call<UserWineStyleBackend> getUserWineStyles(@Path("user_id") Long userId, @Path("style_id") long styleId);

    @GET("users/{user_id}/adventures")
    Call<List<com.soltator.jsonModels.WineAdventure>> getUserAdventures(@Path("user_id") long userId);

    /**
     * Both ids are path segments; the reply is a MatchPercentageBackend.
     */
    @GET("users/{user_id}/match_percentage/{vintage_id}")
    Call<MatchPercentageBackend> getMatchPercentage(@Path("user_id") long userId, @Path("vintage_id") long vintageId);

    /**
     * Fetches one ActivityItem by its numeric id.
     */
    @GET("activities/{id}")
    Call<ActivityItem> getActivityDetail(@Path("id") long id);

    /**
     * Fetches one StoryBackend by its numeric id.
     */
    @GET("stories/{id}")
    Call<StoryBackend> getStory(@Path("id") long id);

    // User vintages
    @POST("users/{user_id}/user_vintages")
    Call<UserVintageBackend> addWine(@Path("user_id") Long userId, @Query("vintage_id") Long vintageId, @Body AddWineBody body);

    /**
     * Paged user vintages; page and per_page are sent with every call.
     */
    @GET("users/{user_id}/user_vintages")
    Call<List<UserVintageBackend>> getUserVintages(@Path("user_id") long userId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Overload that sends no include_review parameter at all.
     */
    @GET("user_vintages/{id}")
    Call<UserVintageBackend> getUserVintage(@Path("id") long id);

    /**
     * include_review is a boxed Boolean, so null drops it and makes this call match the overload
     * above.
     */
    @GET("user_vintages/{id}")
    Call<UserVintageBackend> getUserVintage(@Path("id") long id, @Query("include_review") Boolean includeReview);

    /**
     * Removes the user vintage; nothing is parsed from the reply.
     */
    @DELETE("user_vintages/{id}")
    Call<Void> deleteUserVintage(@Path("id") Long id);

    /**
     * PUT of a ChangeVintageUserVintageBody to the vintage sub-resource; returns the updated
     * UserVintageBackend.
     */
    @PUT("user_vintages/{id}/vintage")
    Call<UserVintageBackend> changeVintageUserVintage(@Path("id") Long id, @Body ChangeVintageUserVintageBody body);

    /**
     * Same pattern for drinking_window, with an EditDrinkingWindowBody.
     */
    @PUT("user_vintages/{id}/drinking_window")
    Call<UserVintageBackend> drinkingWindowUserVintage(@Path("id") Long id, @Body EditDrinkingWindowBody body);

    /**
     * Same pattern for personal_note.
     */
    @PUT("user_vintages/{id}/personal_note")
    Call<UserVintageBackend> personalNoteUserVintage(@Path("id") Long id, @Body PersonalNoteUserVintageBody body);

    /**
     * Reuses AddWineBody as the body for the place sub-resource.
     */
    @PUT("user_vintages/{id}/place")
    Call<UserVintageBackend> placeUserVintage(@Path("id") Long id, @Body AddWineBody body);

    /**
     * Reads the structure as TasteCharacteristics.Structure, while submitUserVintageStructure
     * writes it as a raw JsonObject.
     */
    @GET("user_vintages/{id}/structure")
    Call<TasteCharacteristics.Structure> getUserVintageStructure(@Path("id") Long id);

    /**
     * Deletes the structure; the reply is discarded.
     */
    @DELETE("user_vintages/{id}/structure")
    Call<Void> deleteUserVintageStructure(@Path("id") Long id);

    @GET("reviews/{id}")
    Call<ReviewBackend> getReview(@Path("id") long id);

    /**
     * vintage_ids is one string the caller builds; the reply's JSON object keys are parsed into
     * Long map keys.
     */
    @GET("reviews")
    Call<java.util.Map<Long, List<ReviewBackend>>> getReviewsByVintage(@Query("vintage_ids") String vintageIds);

    // Labels and wine-list scans
    @Multipart
    @POST("labels")
    Call<BasicLabelScan> uploadImageFile(@Query("latitude") Double latitude, @Query("longitude") Double longitude, @Query("accuracy") Float accuracy, @Query("recognize") Boolean recognize, @Query("wine_list") Boolean wineList, @Query("multi") Boolean multi, @Query("client_id") String clientId, @Query("source") String source, @Part MultipartBody.Part image);

    /**
     * Label by numeric id; getLabelMatch uses the same path with a String.
     */
    @GET("labels/{id}")
    Call<LabelScanBackend> getLabel(@Path("id") Long id);

    /**
     * Same labels/{id} path, filled with a processing id string instead of a number.
     */
    @GET("labels/{id}")
    Call<LabelScanBackend> getLabelMatch(@Path("id") String processingId);

    // Follows, likes and the wishlist, sent by the workers
    @POST("users/{id}/followers")
    Call<Void> followUser(@Path("id") long userId);

    /**
     * Same path as followUser, sent as DELETE.
     */
    @DELETE("users/{id}/followers")
    Call<Void> unfollowUser(@Path("id") long userId);

    /**
     * DELETE on follow_request, a different resource from followers.
     */
    @DELETE("users/{id}/follow_request")
    Call<Void> ignoreFollowRequest(@Path("id") long userId);

    /**
     * POST with no body adds the like; unlikeActivity sends DELETE to the same path.
     */
    @POST("activities/{id}/likes")
    Call<Void> likeActivity(@Path("id") long id);

    @DELETE("activities/{id}/likes")
    Call<Void> unlikeActivity(@Path("id") long id);

    /**
     * The comment calls share activities/{id}/comments and differ only by verb and comment_id.
     */
    @GET("activities/{id}/comments")
    Call<List<com.soltator.restmanager.jsonModels.CommentBasic>> getComments(@Path("id") long id);

    /**
     * Both the body and the reply are CommentBasic.
     */
    @POST("activities/{id}/comments")
    Call<com.soltator.restmanager.jsonModels.CommentBasic> postComment(@Path("id") long id, @Body com.soltator.restmanager.jsonModels.CommentBasic comment);

    /**
     * PUT sends the given CommentBasic to comment_id and parses the edited one back.
     */
    @PUT("activities/{id}/comments/{comment_id}")
    Call<com.soltator.restmanager.jsonModels.CommentBasic> editComment(@Path("id") long id,
            @Path("comment_id") long commentId, @Body com.soltator.restmanager.jsonModels.CommentBasic comment);

    @DELETE("activities/{id}/comments/{comment_id}")
    Call<Void> deleteComment(@Path("id") long id, @Path("comment_id") long commentId);

    @PUT("user_vintages/{id}/wishlist")
    Call<UserVintageBackend> wishlistUserVintage(@Path("id") Long id);

    /**
     * DELETE on the same wishlist path; the reply is discarded.
     */
    @DELETE("user_vintages/{id}/wishlist")
    Call<Void> unwishlistUserVintage(@Path("id") Long id);

    /**
     * Writes the structure as a raw JsonObject; the reply is discarded.
     */
    @PUT("user_vintages/{id}/structure")
    Call<Void> submitUserVintageStructure(@Path("id") Long id, @Body JsonObject structure);

    /**
     * Multipart with a part named text and an image part; a null image part is skipped.
     */
    @Multipart
    @POST("stories")
    Call<StoryBackend> addStory(@Part("text") RequestBody text, @Part MultipartBody.Part image);

    /**
     * Deletes the story; the reply is discarded.
     */
    @DELETE("stories/{id}")
    Call<Void> deleteStory(@Path("id") long id);

    /**
     * Edits a story with a raw JsonObject body.
     */
    @PUT("stories/{id}")
    Call<StoryBackend> editStory(@Path("id") long id, @Body JsonObject body);

    /**
     * PUT whose inputs are all query parameters, so the request body is empty.
     */
    @PUT("labels/{id}")
    Call<LabelScanBackend> editLabel(@Path("id") String id, @Query("vintage_id") Long vintageId, @Query("create_vintage") Boolean createVintage, @Query("mark_in_progress") Boolean markInProgress);

    /**
     * Deletes a label addressed by its String id.
     */
    @DELETE("labels/{id}")
    Call<Void> deleteLabel(@Path("id") String id);

    /**
     * int id in the path; returns the full scan with its matches.
     */
    @GET("menu_scans/{id}")
    Call<MenuScanFull> getMenuScan(@Path("id") int id);

    /**
     * The DELETE reply is also parsed as a MenuScanFull.
     */
    @DELETE("menu_scans/{id}")
    Call<MenuScanFull> deleteMenuScan(@Path("id") int id);

    /**
     * Posts a JSON array of strings and parses a list of VintageBackend lists.
     */
    @POST("vintages/multi_find")
    Call<List<List<VintageBackend>>> multiFindVintages(@Body List<String> texts);

    // Wines, vintages, wineries, styles
    @POST("wines")
    Call<LightWine> createNewLightWine(@Body CreateNewLightWineBody body);

    /**
     * The year form field, kept as a String, creates a LightVintage under the wine.
     */
    @FormUrlEncoded
    @POST("wines/{wine_id}/vintages")
    Call<LightVintage> createNewLightWineVintage(@Path("wine_id") Long wineId, @Field("year") String year);

    /**
     * ids is one string; the reply maps String keys to VintageBackend.
     */
    @GET("vintages")
    Call<java.util.Map<String, VintageBackend>> getVintagesById(@Query("ids") String ids);

    /**
     * First overload: sends state but no language or include_highlights; the three booleans are
     * always sent, and topLists goes out as its toString() text.
     */
    @GET("vintages/{id}")
    Call<VintageBackend> getVintageDetails(@Path("id") String id, @Query("include_prices") boolean prices, @Query("top_lists") TopListInclude topLists, @Query("include_statistics") boolean statistics, @Query("country_code") String countryCode, @Query("currency_code") String currencyCode, @Query("state") String state);

    /**
     * Second overload: replaces state with language and include_highlights.
     */
    @GET("vintages/{id}")
    Call<VintageBackend> getVintageDetails(@Path("id") String id, @Query("include_prices") boolean prices, @Query("top_lists") TopListInclude topLists, @Query("include_statistics") boolean statistics, @Query("country_code") String countryCode, @Query("currency_code") String currencyCode, @Query("language") String language, @Query("include_highlights") boolean highlights);

    /**
     * year travels as a path segment here, not as a field.
     */
    @POST("wines/{wine_id}/vintages/{year}")
    Call<VintageBackend> createNewVintage(@Path("wine_id") Long wineId, @Path("year") String year, @Body CreateNewVintageBody body);

    /**
     * Reads TasteCharacteristics for a wine id.
     */
    @GET("wines/{wine_id}/taste")
    Call<TasteCharacteristics> getTasteCharacteristics(@Path("wine_id") long wineId);

    /**
     * Paged highlights, narrowed by country_code and state only when they are non-null.
     */
    @GET("wines/{wine_id}/highlights")
    Call<List<WineHighlightBackend>> getWineHighlights(@Path("wine_id") long wineId, @Query("page") int page, @Query("per_page") int perPage, @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * A null year drops the year filter; page is sent with every call.
     */
    @GET("wines/{wine_id}/reviews")
    Call<List<ReviewBackend>> getHelpfulCommunityWineReviews(@Path("wine_id") long wineId, @Query("year") Integer year, @Query("page") int page);

    /**
     * include_all and per_page are primitives and sent with every call.
     */
    @GET("wineries/{winery_id}/wines")
    Call<List<WineBackend>> getWineryWines(@Path("winery_id") long wineryId, @Query("include_all") boolean all, @Query("per_page") int perPage);

    /**
     * Paged winery reviews; user_id and language narrow the list only when non-null.
     */
    @GET("wineries/{winery_id}/reviews")
    Call<List<ReviewBackend>> getWineryReviews(@Path("winery_id") long wineryId, @Query("page") int page, @Query("per_page") int perPage, @Query("user_id") Long userId, @Query("language") String language);

    /**
     * Best-rated VintageBackend list for one winery.
     */
    @GET("wineries/{winery_id}/best_rated")
    Call<List<VintageBackend>> getWineryBestRated(@Path("winery_id") long wineryId);

    /**
     * Returns the WinerySponsorshipBackend for a winery.
     */
    @GET("wineries/{winery_id}/sponsorship")
    Call<WinerySponsorshipBackend> getWinerySponsorship(@Path("winery_id") Long wineryId);

    /**
     * Style list with no parameters or paging.
     */
    @GET("wine_styles")
    Call<List<WineStyleBackend>> getWineStylesNoStream();

    /**
     * Experience levels with no parameters.
     */
    @GET("wine_experience_levels")
    Call<List<WineStyleLevelBackend>> getWineExperienceLevels();

    @GET
    Call<ExploreResult> explore(@Url String url, @Query("per_page") int perPage);

    /**
     * Same, adding price_range_min and price_range_max, each omitted when null.
     */
    @GET
    Call<ExploreResult> explore(@Url String url, @Query("price_range_min") Float min, @Query("price_range_max") Float max, @Query("per_page") int perPage);

    /**
     * Each Object parameter goes out as a single pair of its toString() text under Retrofit's
     * default string conversion, because list expansion follows the declared type; a List passed
     * here becomes e.g. [1, 2]. page, organic, include_prices and include_merchants are primitives
     * and always sent.
     */
    @GET("explore")
    Call<ExploreResult> exploreUWPP(@Query("wine_type_ids") Object wineTypes, @Query("grape_ids") Object grapes, @Query("region_ids") Object regions, @Query("country_codes") Object countries,
            @Query("winery_ids") Object wineries, @Query("wine_style_ids") Object styles, @Query("food_ids") Object foods, @Query("vintage_ids") Object vintages,
            @Query("price_range_min") Object priceMin, @Query("price_range_max") Object priceMax, @Query("min_rating") Object minRating, @Query("min_ratings_count") Object minRatingsCount,
            @Query("country_code") String countryCode, @Query("state") String state, @Query("currency_code") Object currency,
            @Query("order_by") Object orderBy, @Query("order") Object order, @Query("year_min") Object yearMin, @Query("year_max") Object yearMax,
            @Query("merchant_id") Object merchant, @Query("top_list_id") Object topList, @Query("discount_min") Object discount, @Query("bottle_type_id") Object bottleType,
            @Query("language") Object language, @Query("page") int page, @Query("per_page") Object perPage, @Query("excluded_vintage_ids") Object excluded,
            @Query("user_id") Object userId, @Query("wishlisted") Boolean wishlisted, @Query("rated") Object rated, @Query("scanned") Object scanned,
            @Query("organic") boolean organic, @Query("alcohol_free") Object alcoholFree, @Query("natural") Object natural, @Query("sparkling") Object sparkling,
            @Query("include_prices") boolean prices, @Query("include_merchants") boolean merchants, @Query("price_availability") Object priceAvailability);

    /**
     * user_id and include_items are primitives, so both are always sent; country_code and state
     * only when non-null.
     */
    @GET("top_lists")
    Call<List<TopListBackend>> getTopLists(@Query("user_id") long userId, @Query("source") String source, @Query("country_code") String countryCode, @Query("state") String state, @Query("include_items") boolean items);

    /**
     * idOrPath fills one path segment: Retrofit percent-encodes any / in it, so a/b goes out as
     * a%2Fb.
     */
    @GET("top_lists/{id}")
    Call<TopListBackend> getTopList(@Path("id") String idOrPath);

    /**
     * Returns a CountryBackend array; both include flags are always sent.
     */
    @GET("countries")
    Call<CountryBackend[]> getCountries(@Query("include_regions") boolean regions, @Query("include_states") boolean states);

    /**
     * country_code is in the path, while country and state are optional query parameters.
     */
    @GET("countries/{country_code}/manager")
    Call<CountryManager> getCountryManager(@Path("country_code") String countryCode, @Query("country") String country, @Query("state") String state);

    // Shop
    @GET("merchants/{id}")
    Call<MerchantBackend> getMerchant(@Path("id") String id);

    /**
     * Retrofit expands the List into one ids[] pair per element, e.g. ids[]=1&ids[]=2, with the
     * brackets percent-encoded.
     */
    @GET("merchants")
    Call<List<MerchantBackend>> getMerchants(@Query("ids[]") List<Long> ids);

    /**
     * Returned as a raw JsonArray for the caller to read.
     */
    @GET("wine_critics")
    Call<JsonArray> getWineCritics();

    /**
     * Also returned as a raw JsonArray.
     */
    @GET("competitions")
    Call<JsonArray> getCompetitions();

    /**
     * Price bounds for a country, with an optional state.
     */
    @GET("price_range")
    Call<PriceRange> getPriceRange(@Query("country_code") String countryCode, @Query("state") String state);

    /**
     * per_page and include_prices are always sent; country_code and state only when non-null.
     */
    @GET("vintages/{id}/similar")
    Call<List<VintageBackend>> getSimilarVintages(@Path("id") long id, @Query("per_page") int perPage, @Query("include_prices") boolean prices, @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * Checkout prices for one vintage, addressed by a boxed id.
     */
    @GET("vintages/{vintage_id}/checkout_prices")
    Call<MerchantCheckoutPricesAndAvailability> getMerchantCheckoutPricesAndAvailability(@Path("vintage_id") Long vintageId, @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * The code goes out as a query parameter, not a body.
     */
    @GET("merchants/{merchant_id}/exclusive_prices")
    Call<ExclusiveCheckoutPricesAndAvailability> getExclusiveCheckoutPrices(@Path("merchant_id") Long merchantId, @Query("code") String secretCode);

    /**
     * bottles and defaultBottles are boxed Integers, each omitted when null.
     */
    @GET("prices/{price_id}/subtotal")
    Call<Subtotal> subtotal(@Path("price_id") Long priceId, @Query("bottle_count") Integer bottles, @Query("default_bottle_count") Integer defaultBottles, @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * Posts the HashMap as a JSON object to the price's clicks path; the reply is discarded.
     */
    @POST("prices/{price_id}/clicks")
    Call<Void> sendPriceClickEvent(@Path("price_id") long priceId, @Body HashMap<String, Object> fields);

    /**
     * Lists the carts with no parameters.
     */
    @GET("carts")
    Call<List<CartBackend>> getCarts();

    /**
     * Combines a PostCartBody with query parameters for destination, author and source.
     */
    @POST("carts")
    Call<CartBackend> addItemToCart(@Body PostCartBody body, @Query("country_code") String countryCode, @Query("state") String state, @Query("author") String author, @Query("source") String source);

    /**
     * The cart id is a String path segment; returns the updated CartBackend.
     */
    @PUT("carts/{id}")
    Call<CartBackend> updateCart(@Path("id") String id, @Body PutCartBody body);

    /**
     * Address layout for one country code.
     */
    @GET("address_formats/{country_code}")
    Call<AddressFormat> getAddressFormat(@Path("country_code") String countryCode);

    /**
     * Shipping locations for a merchant, optionally narrowed by country_code.
     */
    @GET("merchants/{merchant_id}/shipping_locations")
    Call<ValidShippingLocations> getValidShippingLocations(@Path("merchant_id") Long merchantId, @Query("country_code") String countryCode);

    /**
     * limit and radius are ints and always sent; provider, search and ll only when non-null.
     */
    @GET("merchants/{merchant_id}/pickup_locations")
    Call<List<PickupLocation>> getPickupLocations(@Path("merchant_id") long merchantId, @Query("provider") String provider, @Query("search") String search, @Query("limit") int limit, @Query("ll") String latLng, @Query("radius") int radius);

    // Wine clubs
    @GET("wine_clubs")
    Call<List<WineClub>> getWineClubs(@Query("uuid") String uuid, @Query("filter") String filter);

    /**
     * option and max_price are boxed and omitted when null.
     */
    @GET("wine_clubs/{club_id}/preview")
    Call<MixedCaseWithCosts> getWineClubPreview(@Path("club_id") long clubId, @Query("option") Integer option, @Query("max_price") Float maxPrice);

    /**
     * Posts a WineClubBody and returns WineClubSubscriptionInfo.
     */
    @POST("wine_clubs/{club_id}/subscriptions")
    Call<WineClubSubscriptionInfo> subscribeToWineClub(@Path("club_id") long clubId, @Body WineClubBody body);

    /**
     * Same body type as subscribing, sent as PUT to the subscription's String id.
     */
    @PUT("wine_clubs/{club_id}/subscriptions/{id}")
    Call<WineClubSubscriptionInfo> updateWineClubSubscription(@Path("club_id") long clubId, @Path("id") String subscriptionId, @Body WineClubBody body);

    /**
     * Reads one subscription's info by club id and String id.
     */
    @GET("wine_clubs/{club_id}/subscriptions/{id}")
    Call<WineClubSubscriptionInfo> getSubscriptionInfo(@Path("club_id") long clubId, @Path("id") String subscriptionId);

    /**
     * Lists the subscriptions with no id in the path.
     */
    @GET("wine_clubs/subscriptions")
    Call<List<WineClubSubscription>> getWineClubUserSubscriptions();

    /**
     * Shipments of one subscription, typed with the fully qualified Shipments class.
     */
    @GET("wine_clubs/{club_id}/subscriptions/{id}/shipments")
    Call<com.soltator.jsonModels.Shipments> getShipments(@Path("club_id") long clubId, @Path("id") String subscriptionId);

    /**
     * Lists WineClubPayment entries with no parameters.
     */
    @GET("wine_clubs/payments")
    Call<List<WineClubPayment>> getWineClubsPayments();

    /**
     * Same path as skipBox, sent as DELETE with no body.
     */
    @DELETE("wine_clubs/boxes/{box_id}/skip")
    Call<Void> unSkipBox(@Path("box_id") String boxId);

    /**
     * The reason HashMap is sent as the JSON object body of the PUT.
     */
    @PUT("wine_clubs/boxes/{box_id}/skip")
    Call<Void> skipBox(@Path("box_id") String boxId, @Body HashMap<String, String> reason);

    /**
     * Cancelling is a POST that carries the reason map as its JSON body.
     */
    @POST("wine_clubs/{club_id}/subscriptions/{id}/cancel")
    Call<Void> cancelWineClubSubscription(@Path("club_id") long clubId, @Path("id") String subscriptionId, @Body HashMap<String, String> reason);

    /**
     * Parses into PriceAvailabilityResponse, whose vintage map has Long keys.
     */
    @GET("promos/{id}/prices")
    Call<com.soltator.restmanager.jsonModels.PriceAvailabilityResponse> getPromoPrices(@Path("id") long promoId, @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * Paged purchase orders; page and per_page are always sent.
     */
    @GET("users/{user_id}/purchase_orders")
    Call<List<com.soltator.jsonModels.PurchaseOrder>> getPurchaseOrders(@Path("user_id") long userId, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Reads the WineClubReason list for skipping.
     */
    @GET("wine_clubs/skip_reasons")
    Call<List<WineClubReason>> getSkipReasons();

    /**
     * Reads the WineClubReason list for unsubscribing.
     */
    @GET("wine_clubs/unsubscribe_reasons")
    Call<List<WineClubReason>> getUnsubscribeReasons();

    /**
     * preview is a boxed Integer, left out when null.
     */
    @GET("cms/contents/{id}")
    Call<FullContent> getFullContent(@Path("id") String id, @Query("category") String category, @Query("group") String group, @Query("preview") Integer preview);

    /**
     * Campaign list, narrowed by country_code when non-null.
     */
    @GET("merchandizing/campaigns")
    Call<List<MerchandizingCampaign>> getMerchandizingCampaigns(@Query("country_code") String country);

    /**
     * Single campaign by String id with country, language, category and group filters.
     */
    @GET("merchandizing/campaigns/{id}")
    Call<MerchandizingCampaign> getMerchandizingCampaign(@Path("id") String id, @Query("country_code") String country, @Query("language") String language,
            @Query("category") String category, @Query("group") String group);

    // Referrals, prompts and banners
    @FormUrlEncoded
    @POST("referrals")
    Call<Referral> createReferral(@Field("email") String email);

    /**
     * The CharSequence code is sent as its toString() text in a form field.
     */
    @FormUrlEncoded
    @POST("referrals/share")
    Call<Void> shareReferral(@Field("code") CharSequence code);

    /**
     * Reads the NetPromoterPrompt with no parameters.
     */
    @GET("net_promoter/prompt")
    Call<NetPromoterPrompt> getNetPromoterPrompt();

    /**
     * Reads the NetPromoterScore with no parameters.
     */
    @GET("net_promoter/score")
    Call<NetPromoterScore> getPromoterScore();

    /**
     * Reads one Announcement object, not a list.
     */
    @GET("announcements")
    Call<Announcement> getAnnouncements();

    /**
     * Reads the TakeoverBanner with no parameters.
     */
    @GET("banner")
    Call<TakeoverBanner> getBanner();

    /**
     * Posts a Banner as the JSON body; the reply is discarded.
     */
    @POST("banner")
    Call<Void> sendBannerAction(@Body com.soltator.jsonModels.Banner banner);

    /**
     * Reads a TakeoverMessage with no parameters.
     */
    @GET("instruct")
    Call<com.soltator.models.TakeoverMessage> instruct();

    /**
     * Sends the report JsonObject unchanged as the body; the reply is discarded.
     */
    @POST("ugc_reports")
    Call<Void> reportUgc(@Body JsonObject report);
}
