/*
 * Sends a request through the app's API that ties a social network id and token to the current
 * account. link() is the Facebook case of the static connect(), which FacebookMergeTask and
 * GoogleMergeTask also call. enqueue runs the call asynchronously, and both callbacks are empty,
 * so callers get no outcome.
 */
package app.content;

import com.soltator.jsonModels.SocialNetwork;

import app.network.ApiManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Connects a social account to the signed-in user; the result is not waited for.
public class FacebookAccountLinker {

    public void link(String facebookId, String facebookToken) {
        connect(SocialNetwork.facebook, facebookId, facebookToken);
    }

    public static void connect(SocialNetwork network, String id, String token) {
        ApiManager.getInstance().getApi().connectToSocialNetwork(network, id, token).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }
}
